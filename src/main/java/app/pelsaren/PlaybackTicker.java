/*
 * One Runnable serves two loops of a PlaybackEngine, chosen by mode. The tick reads shared node
 * maps under playback.stateLock. It may jump to the default state while the session speaks.
 * Otherwise it picks a next state from the session gate, state rotation or idle variants, routes
 * it, and either lets the native engine play or advances the node itself. It then re-posts itself
 * on playbackHandler at the next frame boundary. The other mode eases currentValue toward a curve
 * or held target and re-posts itself with postOnAnimation while there is work left.
 */
package app.pelsaren;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.lorlenix.pelsaren.runtime.P1;
import com.lorlenix.pelsaren.runtime.P5;

import java.util.Iterator;
import java.util.List;

// Mode 0 is the periodic playback tick of the engine; any other mode animates the engine's curve
// value once per display frame.
public final class PlaybackTicker implements Runnable {
  /**
   * 0 selects the playback tick; every other value selects the animation step.
   */
  public final int mode;
  public final PlaybackEngine player;

  public PlaybackTicker(PlaybackEngine player, int mode) {
    this.mode = mode;
    this.player = player;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0: {
        PlaybackEngine player = this.player;
        // Returning here skips the re-post at the end, so the tick loop ends once running is
        // false.
        if (!player.running) {
          return;
        }
        PlaybackEngine playback = player;
        String node = playback.currentNodeId;
        P1 native2 = playback.nativeEngine;
        // A blank node id or a missing native engine skips all state work, but the tick is still
        // re-posted below.
        if (!yi2.Q0(node) && native2 != null) {
          boolean heartbeat = false;
          synchronized (playback.stateLock) {
            SpriteNode currentNode = playback.nodesById.get(playback.currentNodeId);
            CompanionStateMachine gate = playback.sessionGate;
            // All five conditions must hold: the gate is speaking, there is no outfit speech, the
            // node is in talk_everyday, and its frame is at most 11 (the ternary is always 11
            // here). Frame 11 qualifies, 12 does not; P5.f then has the final say.
            if (gate != null
                && gate.isSpeaking()
                && playback.outfitSpeech == null
                && d10.e(currentNode != null ? currentNode.state : null, "talk_everyday")
                && currentNode.clipFrameIndex
                    <= (d10.e(currentNode.state, "talk_everyday") ? 11 : 0)) {
              heartbeat = P5.f(playback.workspaceRoot);
            }
          }
          if (heartbeat) {
            // Jump straight to the default state while the session is speaking.
            String heartbeat2;
            synchronized (playback.stateLock) {
              heartbeat2 = playback.defaultState();
            }
            // The default state is turned into a node through the native index and nodeOrder; if
            // no node is found, the heartbeat path is abandoned and the normal tick below runs.
            int heartbeat3 = native2.getStateIndex(heartbeat2);
            String heartbeatNodeId = null;
            synchronized (playback.stateLock) {
              SpriteNode heartbeatNode = (SpriteNode) fv.K1(heartbeat3, playback.nodeOrder);
              if (heartbeatNode != null) {
                heartbeatNodeId = heartbeatNode.id;
              }
            }
            if (heartbeatNodeId != null) {
              playback.currentNodeId = heartbeatNodeId;
              playback.currentState = heartbeat2;
              CompanionStateMachine sessionGate = playback.sessionGate;
              if (sessionGate != null) {
                sessionGate.setCurrentState(heartbeat2);
              }
              // After a heartbeat jump the tick re-posts itself and returns, so the state choice
              // below is skipped for this frame.
              playback.playNode(heartbeat3, heartbeatNodeId);
              if (player.running) {
                long now = SystemClock.uptimeMillis() * 1_000_000L;
                do {
                  player.lastTickMs += player.frameIntervalNs;
                } while (player.lastTickMs <= now);
                // Adding 999,999 before dividing rounds the nanosecond deadline up to whole
                // milliseconds, for example 1,500,000 ns becomes 2 ms.
                player.playbackHandler.postAtTime(this, (player.lastTickMs + 999_999L) / 1_000_000L);
              }
              return;
            }
          }
          String nextState;
          String tailNode = null;
          boolean atTail;
          boolean atClipEnd;
          synchronized (playback.stateLock) {
            SpriteNode currentNode2 = playback.nodesById.get(playback.currentNodeId);
            // Frame index of the last node that belongs to the current node's state.
            Integer tailFrame = null;
            if (currentNode2 != null) {
              Iterable<String> stateNodeIds = playback.stateToNodeIds.get(currentNode2.state);
              if (stateNodeIds != null) {
                if (stateNodeIds instanceof List) {
                  List<String> nodeIdList = (List<String>) stateNodeIds;
                  if (!nodeIdList.isEmpty()) {
                    // For a List the last id is read directly; any other Iterable is walked to its
                    // end.
                    tailNode = nodeIdList.get(nodeIdList.size() - 1);
                  }
                } else {
                  Iterator<String> nodeIdIterator = stateNodeIds.iterator();
                  while (nodeIdIterator.hasNext()) {
                    tailNode = nodeIdIterator.next();
                  }
                }
                if (tailNode != null) {
                  SpriteNode tailSprite = playback.nodesById.get(tailNode);
                  if (tailSprite != null) {
                    tailFrame = tailSprite.clipFrameIndex;
                  }
                }
              }
            }
            // Clip end counts from 15 frames before the tail: with a tail frame of 40, frames 25
            // and above count, while atTail needs exactly frame 40.
            boolean tailHoldThreshold = currentNode2 != null && tailFrame != null
                && currentNode2.clipFrameIndex >= tailFrame - 15;
            atTail = currentNode2 != null && tailFrame != null && tailFrame >= 0
                && currentNode2.clipFrameIndex == tailFrame;
            nextState = currentNode2 != null ? currentNode2.state : null;
            atClipEnd = tailHoldThreshold;
          }
          String nextState2 = nextState;
          boolean atClipEnd2 = atClipEnd;
          boolean atTail2 = atTail;
          String nextState3 = null;
          // The gate decides if present; otherwise stateRotation; otherwise the not-ready
          // fallback; otherwise an idle variant; with none of these nextState3 stays null and no
          // route is made.
          if (nextState2 != null) {
            CompanionStateMachine sessionGate2 = playback.sessionGate;
            if (sessionGate2 != null) {
              nextState3 =
                  sessionGate2.nextState(nextState2, SystemClock.elapsedRealtime(), atClipEnd2);
            } else {
              OutfitRotation stateRotation = playback.stateRotation;
              if (stateRotation != null) {
                nextState3 = stateRotation.pick(nextState2);
              } else if (player.useNativeDecode && atTail2
                  && d10.e(nextState2, playback.currentState)
                  && !VoiceStates.isIdleState(nextState2)
                  && !VoiceStates.isTalkState(nextState2)
                  && !playback.isStateReady(nextState2)
                  && !d10.e(nextState2, "phrase_welcome")) {
                // A non-looping state that is not ready yet falls back to the default state.
                synchronized (playback.stateLock) {
                  nextState3 = playback.defaultState();
                }
              } else {
                // Idle states rotate to another idle variant near the end of their clip.
                OutfitRotation idleVariants = playback.idleVariants;
                if (atClipEnd2
                    && d10.e(nextState2, playback.currentState)
                    && VoiceStates.isIdleState(nextState2)
                    && idleVariants != null) {
                  nextState3 = idleVariants.pick(nextState2);
                }
              }
            }
          }
          if (nextState3 != null) {
            boolean routed;
            // With a session gate, phrase_welcome is routed by moving the node ids directly
            // instead of through native setState; clearing currentNodeIdVolatile makes the paint
            // check below fail until it is set again.
            if (d10.e(nextState3, "phrase_welcome")
                && playback.sessionGate != null) {
              int welcomeNodeIndex = native2.getStateIndex(nextState3);
              String welcomeNodeId = null;
              synchronized (playback.stateLock) {
                SpriteNode welcomeNodeEntry = (SpriteNode) fv.K1(welcomeNodeIndex,
                    playback.nodeOrder);
                if (welcomeNodeEntry != null) {
                  welcomeNodeId = welcomeNodeEntry.id;
                }
              }
              if (welcomeNodeId != null) {
                playback.currentNodeId = welcomeNodeId;
                playback.currentNodeIdVolatile = null;
              }
              routed = welcomeNodeId != null;
            } else {
              routed = native2.setState(nextState3);
            }
            if (routed) {
              playback.currentState = nextState3;
              // With outfit speech only follow-ups are refreshed; otherwise the first node in
              // nodeOrder with the new state is prefetched, for example states idle, idle, talk
              // with next state talk give index 2.
              if (playback.outfitSpeech != null) {
                playback.lastFollowState = null;
                playback.updateFollowUps();
              } else {
                int nextStateIndex = -1;
                synchronized (playback.stateLock) {
                  Iterator<SpriteNode> iterator = playback.nodeOrder.iterator();
                  int i = 0;
                  while (true) {
                    if (!iterator.hasNext()) {
                      break;
                    }
                    if (d10.e(iterator.next().state, nextState3)) {
                      nextStateIndex = i;
                      break;
                    }
                    i++;
                  }
                }
                if (nextStateIndex >= 0) {
                  playback.queuePrefetch(s21.m0(nextStateIndex), false);
                }
              }
            } else {
              // A failed route leaves currentState unchanged, and playback continues below with
              // the old state.
              Log.e("Playback", "Idle rotation route missing: " + nextState2 + " -> "
                  + nextState3);
            }
          }
          // While the session is open the native engine always plays; the checks below apply only
          // when it is closed.
          if (playback.sessionOpen) {
            native2.play();
          } else {
            boolean paintVerified = false;
            synchronized (playback.stateLock) {
              SpriteNode verifiedNode = playback.nodesById.get(playback.currentNodeIdVolatile);
              // The check passes only when the painted node is the current one, hardware is not
              // stalled and the epoch has not moved on.
              if (verifiedNode != null
                  && d10.e(verifiedNode.id, playback.currentNodeId)
                  && !playback.hwStalled
                  && playback.activeSessionEpoch == playback.sessionEpoch.get()) {
                OutfitSpeechEntry talkEntry = playback.outfitSpeech;
                if (talkEntry != null) {
                  CompanionStateMachine gate = playback.sessionGate;
                  if (gate != null && gate.canTalk(talkEntry.talkName)) {
                    String nodeId = verifiedNode.id;
                    String state = verifiedNode.state;
                    int frame = verifiedNode.clipFrameIndex;
                    CompanionStateMachine mutedGate = playback.sessionGate;
                    boolean muted = false;
                    if (mutedGate != null) {
                      // muted is read under the gate's own monitor, separate from stateLock.
                      synchronized (mutedGate) {
                        muted = mutedGate.muted;
                      }
                    }
                    // Muted talk defers to canAdvance; unmuted talk counts on a neutral node or in
                    // the bridge or talk state.
                    paintVerified = muted
                        ? talkEntry.canAdvance(frame, state)
                        : talkEntry.neutralNodes.contains(nodeId)
                            || d10.e(state, talkEntry.bridgeState)
                            || d10.e(state, talkEntry.talkName);
                  }
                } else {
                  CompanionStateMachine gate = playback.sessionGate;
                  if (gate != null && gate.canTalk(verifiedNode.state)) {
                    int audibleFrame = verifiedNode.clipFrameIndex;
                    // Muted everyday talk only counts from frame 11 on.
                    int minFrame = 11;
                    CompanionStateMachine mutedGate = playback.sessionGate;
                    if (mutedGate != null) {
                      boolean muted;
                      synchronized (mutedGate) {
                        muted = mutedGate.muted;
                      }
                      // The threshold stays at 11 only for a muted gate in talk_everyday; a muted
                      // talk_everyday node at frame 8 fails and one at frame 11 passes.
                      if (!muted || !d10.e(verifiedNode.state, "talk_everyday")) {
                        minFrame = 0;
                      }
                    } else {
                      minFrame = 0;
                    }
                    paintVerified = audibleFrame >= minFrame;
                  }
                }
              }
            }
            boolean paintVerified2 = paintVerified;
            if (paintVerified2) {
              native2.play();
            } else if (playback.hwStalled) {
              // Replays the current node; the scan for its position is not used.
              synchronized (playback.stateLock) {
                Iterator<SpriteNode> iterator = playback.nodeOrder.iterator();
                while (iterator.hasNext()
                    && !d10.e(iterator.next().id, playback.currentNodeId)) {}
              }
              // The -1 index makes playNode work from the node id alone.
              playback.playNode(-1, playback.currentNodeId);
              playback.publishState();
            } else {
              int nextNode = native2.getCurrentIndex();
              // A result of -2 leaves the node unchanged this tick; any other index maps through
              // nodeOrder, and one with no node stops decoding.
              if (nextNode != -2) {
                String nextNodeId = null;
                synchronized (playback.stateLock) {
                  SpriteNode newCurrentNode = (SpriteNode) fv.K1(nextNode, playback.nodeOrder);
                  if (newCurrentNode != null) {
                    nextNodeId = newCurrentNode.id;
                  }
                }
                if (nextNodeId != null) {
                  playback.currentNodeId = nextNodeId;
                  playback.playNode(nextNode, playback.currentNodeId);
                  playback.updateFollowUps();
                  playback.publishState();
                } else {
                  Log.e("Playback", "native engine returned invalid node " + nextNode);
                  playback.stopDecoding();
                }
              }
            }
          }
        }
        if (player.running) {
          // Rearm relative to the scheduled time so a slow tick does not push the next one late.
          long now2 = SystemClock.uptimeMillis() * 1_000_000L;
          // The do-while always advances at least once and skips missed frames: with a 16 ms
          // interval, last 100 ms and now 140 ms, it steps to 116, 132, 148 and posts for 148 ms.
          do {
            player.lastTickMs += player.frameIntervalNs;
          } while (player.lastTickMs <= now2);
          player.playbackHandler.postAtTime(this, (player.lastTickMs + 999_999L) / 1_000_000L);
        }
        return;
      }
      default: {
        PlaybackEngine player = this.player;
        // Cleared first and set again only when re-posting below, so the flag is true only while a
        // frame is pending.
        player.animationScheduled = false;
        View view = player.targetView;
        // If any condition fails the loop ends without re-posting, and animationScheduled stays
        // false.
        if (view != null && player.attached && player.running
            && player.animationMode == AnimationMode.NONE) {
          long now = SystemClock.uptimeMillis();
          long lastFrame = player.lastAnimationFrameMs;
          // The first frame, with no previous timestamp, counts as 16 ms.
          long elapsed = lastFrame == 0L ? 16L : now - lastFrame;
          player.lastAnimationFrameMs = now;
          // During a hold the target is heldValue and any curve is ignored.
          boolean holding = now < player.holdUntilMs;
          SpriteNode animatedNode = player.animatedNode;
          float target;
          if (holding) {
            target = player.heldValue;
          } else if (animatedNode != null) {
            Float curveValue = null;
            ValueCurve curve = player.curvesByNodeId.get(animatedNode.id);
            if (curve != null) {
              // The curve's frameOffset shifts the node frame, which is then capped at maxFrame.
              int frame = animatedNode.clipFrameIndex + curve.frameOffset;
              int maxFrame = curve.maxFrame;
              if (frame > maxFrame) {
                frame = maxFrame;
              }
              List<CurvePoint> points = curve.points;
              float value;
              // Frames up to the frame of fv.I1(points) take that point's value; beyond it, the
              // first point at or after the frame is the upper bound.
              if (frame > ((CurvePoint) fv.I1(points)).frame) {
                int upperIndex = -1;
                int index = 0;
                for (CurvePoint point : points) {
                  if (point.frame >= frame) {
                    upperIndex = index;
                    break;
                  }
                  index++;
                }
                // No point at or after the frame means the value of fv.O1(points) is used.
                if (upperIndex < 0) {
                  value = ((CurvePoint) fv.O1(points)).value;
                } else {
                  CurvePoint lower = points.get(upperIndex - 1);
                  CurvePoint upper = points.get(upperIndex);
                  int lowerFrame = lower.frame;
                  // t is the fraction between the two points; the weight (3 - 2t)t² is smoothstep,
                  // giving 0.5 at t = 0.5 and 0.15625 at t = 0.25.
                  float t = (float) (frame - lowerFrame) / (upper.frame - lowerFrame);
                  float upperValue = upper.value;
                  float lowerValue = lower.value;
                  // Smoothstep between the two surrounding points.
                  value = d10.v(IdGenerator.interpolate(upperValue, lowerValue,
                      (3.0F - t * 2.0F) * (t * t), lowerValue), -1.0F, 1.0F);
                }
              } else {
                value = ((CurvePoint) fv.I1(points)).value;
              }
              curveValue = value;
            }
            if (curveValue != null) {
              target = curveValue;
            } else {
              target = 0.0F;
            }
          } else {
            target = 0.0F;
          }
          // The blend factor is 1 - exp(-elapsed / tau), with elapsed passed through d10.x with 0
          // and 50: at 16 ms it is about 0.085 with tau 180 and about 0.299 while holding with tau
          // 45.
          float current = player.currentValue;
          // Exponential approach towards the target, faster while holding.
          float next = IdGenerator.interpolate(target, current,
              1.0F - (float) Math.exp(-(float) d10.x(elapsed, 0L, 50L) / (holding ? 45.0F : 180.0F)),
              current);
          // Snapping within 0.0005 lets next reach target exactly, so the re-post condition below
          // can become false.
          if (Math.abs(target - next) < 0.0005F) {
            next = target;
          }
          // onValueChanged fires only on an actual change, not on every frame.
          if (next != player.currentValue) {
            player.currentValue = next;
            player.onValueChanged();
          }
          // Any loaded curve keeps the loop running even after the target is reached.
          if (!player.curvesByNodeId.isEmpty() || next != target || holding) {
            player.animationScheduled = true;
            view.postOnAnimation(this);
          }
        }
        return;
      }
    }
  }
}
