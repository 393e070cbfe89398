/*
 * Routes chat-screen callbacks to one of five behaviors, chosen by the int given to the
 * constructor. Kind 0 flips a message's transcript, 1 applies wardrobe visuals to the wallpaper
 * and panels, 2 shows or hides the typing indicator, 3 opens an image preview, and any other value
 * plays or stops a message's voice. invoke casts its single argument to the type its branch
 * expects and returns the same constant from every branch. Each branch reads and writes state held
 * by the ChatActivity: its binding, adapter, store, voice controller and session character id. A
 * branch that finds one of those fields still null ends by throwing.
 */
package app.pelsaren;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.chat.ChatActivity;
import com.lorlenix.pelsaren.chat.ChatImagePreviewDialog;
import com.lorlenix.pelsaren.databinding.ActivityChatBinding;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;

// Callbacks of the chat screen; the kind passed in selects which one this instance runs.
public final class ChatActionHandler extends r41 implements ir0 {
   /**
    * Read by both invoke and handleItem to pick their branch; it is fixed at construction and
    * never changes.
    */
   public final int $unused_kind;
   public final ChatActivity this$0;

   /**
    * The second argument becomes the branch selector, and the activity is kept so every branch can
    * reach its views and controllers.
    */
   public ChatActionHandler(ChatActivity activity, int unused) {
      super(1);
      this.$unused_kind = unused;
      this.this$0 = activity;
   }

   /**
    * Reached from invoke for kind 0 and for any kind without its own case there; kind 0 takes the
    * transcript branch and every other kind takes the playback branch.
    */
   public final void handleItem(ChatMessage item) {
      int kind = this.$unused_kind;
      ChatActivity activity = this.this$0;
      switch (kind) {
         case 0:
            d10.o(item, "item");
            MessageStore store = activity.store;
            if (store == null) {
               d10.v0("store");
               throw null;
            }

            // Passes the negation of transcriptVisible, so each call flips the flag for this
            // message id; reloadMessages then redraws the list so the change shows.
            MessageStore.updateVoiceFields(store, item.id, null, null, !item.transcriptVisible, 6);
            activity.reloadMessages();
            return;
         default:
            d10.o(item, "item");
            UtteranceSession voice = activity.voiceController;
            if (voice == null) {
               d10.v0("voice");
               throw null;
            }

            // Tapping the message that is playing stops it, any other starts playback.
            Long activeId = voice.playingId;
            long msgId = item.id;
            // activeId is a Long, and comparing it with the long msgId unboxes it, which is why
            // the null test must come first. Example: with playingId 42, tapping item 42 stops
            // playback; with playingId null or 41, tapping item 42 plays it.
            if (activeId != null && activeId == msgId) {
               UtteranceSession voiceController = activity.voiceController;
               if (voiceController == null) {
                  d10.v0("voice");
                  throw null;
               }

               voiceController.stop();
            } else {
               UtteranceSession voiceController = activity.voiceController;
               if (voiceController == null) {
                  d10.v0("voice");
                  throw null;
               }

               voiceController.play(msgId, false);
            }

            // Runs after either path, so the list reflects the new playing state whether playback
            // stopped or started.
            activity.reloadMessages();
      }
   }

   @Override
   public final Object invoke(Object p0) {
      tq2 unit = tq2.a;
      int i = this.$unused_kind;
      ChatActivity activity = this.this$0;
      switch (i) {
         case 0:
            handleItem((ChatMessage)p0);
            return unit;
         case 1:
            // Applies the wardrobe visuals of the current character to the chat screen.
            WardrobeVisuals visuals = (WardrobeVisuals)p0;
            String cid = ActivityUtilsKt.getCharacterId(activity);
            String sessionCid = activity.sessionCharacterId;
            if (sessionCid == null) {
               d10.v0("sessionCharacterId");
               throw null;
            } else {
               // If the activity's current character id does not pass this test against the
               // session's id, the visuals are dropped and the screen is styled as though none
               // arrived.
               if (!d10.e(cid, sessionCid)) {
                  visuals = null;
               }

               // basic is true only for visuals that survive that test and have basicCard set; it
               // picks the panel and input drawables below.
               boolean basic = visuals != null && visuals.basicCard;
               ActivityChatBinding bd = activity.binding;
               if (bd == null) {
                  d10.v0("binding");
                  throw null;
               } else {
                  // The app bar's tag keeps the basic flag last applied, written at the end of
                  // this block, and the guard tests it against the new flag, so the three
                  // backgrounds are reset only when the flag changes.
                  if (!d10.e(bd.chatAppBarGlass.getTag(), basic)) {
                     int bg = basic ? R.drawable.bg_chat_basic_panel : R.drawable.bg_chat_appbar_glass;
                     ActivityChatBinding glassBinding = activity.binding;
                     if (glassBinding == null) {
                        d10.v0("binding");
                        throw null;
                     }

                     // The app bar and the composer get the same drawable, so the two panels stay
                     // in one style.
                     glassBinding.chatAppBarGlass.setBackgroundResource(bg);
                     glassBinding = activity.binding;
                     if (glassBinding == null) {
                        d10.v0("binding");
                        throw null;
                     }

                     glassBinding.chatComposer.setBackgroundResource(bg);
                     ActivityChatBinding inputBinding = activity.binding;
                     if (inputBinding == null) {
                        d10.v0("binding");
                        throw null;
                     }

                     EditText input = inputBinding.chatInput;
                     int inputBg;
                     if (basic) {
                        inputBg = R.drawable.bg_chat_basic_input;
                     } else {
                        inputBg = R.drawable.bg_chat_input;
                     }

                     input.setBackgroundResource(inputBg);
                     inputBinding = activity.binding;
                     if (inputBinding == null) {
                        d10.v0("binding");
                        throw null;
                     }

                     // Stored as a boxed Boolean so the next call's guard can test the flag it
                     // applied.
                     inputBinding.chatAppBarGlass.setTag(basic);
                  }

                  String characterId = activity.sessionCharacterId;
                  if (characterId == null) {
                     d10.v0("sessionCharacterId");
                     throw null;
                  } else {
                     Integer res;
                     // Only these two ids have a bundled portrait; any other id leaves res null
                     // and goes on to the registry lookup below.
                     if (d10.e(characterId, "male_01")) {
                        res = R.drawable.character_portrait_guchuan;
                     } else if (d10.e(characterId, "female_01")) {
                        res = R.drawable.character_portrait_manman;
                     } else {
                        res = null;
                     }
                     if (res != null) {
                        res.intValue();
                        // A portrait is kept only when no visuals apply. Example: session id
                        // male_01 with visuals null shows the portrait, while the same id with
                        // visuals present drops res and continues to the registry path.
                        if (visuals != null) {
                           res = null;
                        }
                        if (res != null) {
                           int portrait = res.intValue();
                           ActivityChatBinding wallpaperBinding = activity.binding;
                           if (wallpaperBinding == null) {
                              d10.v0("binding");
                              throw null;
                           }

                           wallpaperBinding.chatWallpaper.setImageResource(portrait);
                           wallpaperBinding = activity.binding;
                           if (wallpaperBinding == null) {
                              d10.v0("binding");
                              throw null;
                           }

                           // Removes any background colour left by the plain or visuals paths, so
                           // only the portrait shows.
                           wallpaperBinding.chatWallpaper.setBackground(null);
                           ChatMessageAdapter chatAdapter = activity.adapter;
                           if (chatAdapter == null) {
                              d10.v0("adapter");
                              throw null;
                           }

                           // When the adapter already has no helper, the method returns without a
                           // refresh, which avoids redrawing a list that would not change.
                           if (chatAdapter.layoutHelper == null) {
                              return unit;
                           }

                           // Clearing the helper and refreshing makes the adapter redraw its rows
                           // without the visuals it held before.
                           chatAdapter.layoutHelper = null;
                           chatAdapter.refresh();
                           return unit;
                        }
                     }

                     List<CharacterProfile> characters = CharacterRegistry.characters;
                     String sessionCharacterId = activity.sessionCharacterId;
                     if (sessionCharacterId == null) {
                        d10.v0("sessionCharacterId");
                        throw null;
                     } else {
                        CharacterProfile character = CharacterRegistry.getCharacter(sessionCharacterId);
                        // Characters whose assets are still pending get a plain wallpaper.
                        check: {
                           // A null character, or the id xiaonuan, leaves the labeled block at
                           // once and goes to the bitmap path below.
                           if (character != null) {
                              String id = character.id;
                              if (!d10.e(id, "xiaonuan")) {
                                 String rev = character.assetRevision;
                                 if (!yi2.Q0(rev)) {
                                    d10.o(id, "id");
                                    // A break here leaves the block, so this character gets the
                                    // bitmap path instead of the plain wallpaper.
                                    if (d10.e(id, "xiaonuan") || !yi2.Q0(rev) && !d10.e(rev, "male-01-assets-pending") && !yi2.I0(rev, "-pending")) {
                                       break check;
                                    }
                                 }

                                 // Placeholder characters skip this second test and go straight to
                                 // the plain-wallpaper step.
                                 if (!character.placeholder) {
                                    d10.o(id, "id");
                                    if (d10.e(id, "xiaonuan") || !yi2.Q0(rev) && !d10.e(rev, "male-01-assets-pending") && !yi2.I0(rev, "-pending")) {
                                       break check;
                                    }
                                 }

                                 // Pending characters that have visuals fall through to the bitmap
                                 // path, so wardrobe visuals still take precedence over the plain
                                 // wallpaper.
                                 if (visuals == null) {
                                    ActivityChatBinding wallpaperBinding = activity.binding;
                                    if (wallpaperBinding == null) {
                                       d10.v0("binding");
                                       throw null;
                                    }

                                    wallpaperBinding.chatWallpaper.setImageDrawable(null);
                                    wallpaperBinding = activity.binding;
                                    if (wallpaperBinding == null) {
                                       d10.v0("binding");
                                       throw null;
                                    }

                                    // The fixed colour replaces the cleared image, and the adapter
                                    // helper is then cleared just as in the portrait path.
                                    wallpaperBinding.chatWallpaper.setBackgroundColor(-1577230);
                                    ChatMessageAdapter chatAdapter = activity.adapter;
                                    if (chatAdapter == null) {
                                       d10.v0("adapter");
                                       throw null;
                                    }

                                    if (chatAdapter.layoutHelper == null) {
                                       return unit;
                                    }

                                    chatAdapter.layoutHelper = null;
                                    chatAdapter.refresh();
                                    return unit;
                                 }
                              }
                           }
                        }

                        Bitmap bmp;
                        // The bitmap is taken only when visuals exist and chatBackgroundEnabled is
                        // set; otherwise null is passed, which clears the wallpaper image.
                        if (visuals != null) {
                           WardrobeVisuals enabledVisuals;
                           if (visuals.chatBackgroundEnabled) {
                              enabledVisuals = visuals;
                           } else {
                              enabledVisuals = null;
                           }

                           if (enabledVisuals != null) {
                              bmp = enabledVisuals.chatBackground;
                           } else {
                              bmp = null;
                           }
                        } else {
                           bmp = null;
                        }

                        ActivityChatBinding wallpaperBinding = activity.binding;
                        if (wallpaperBinding == null) {
                           d10.v0("binding");
                           throw null;
                        }

                        wallpaperBinding.chatWallpaper.setImageBitmap(bmp);
                        wallpaperBinding = activity.binding;
                        if (wallpaperBinding == null) {
                           d10.v0("binding");
                           throw null;
                        }

                        // Basic cards get a fixed backdrop colour behind the bitmap; all others
                        // get 0, which is a fully transparent colour.
                        int wallpaperColor;
                        if (visuals != null && visuals.basicCard) {
                           wallpaperColor = -856084;
                        } else {
                           wallpaperColor = 0;
                        }

                        wallpaperBinding.chatWallpaper.setBackgroundColor(wallpaperColor);
                        wallpaperBinding = activity.binding;
                        if (wallpaperBinding == null) {
                           d10.v0("binding");
                           throw null;
                        } else {
                           // Removes any colour filter, so the bitmap or backdrop is drawn as
                           // given.
                           wallpaperBinding.chatWallpaper.clearColorFilter();
                           ChatMessageAdapter chatAdapter = activity.adapter;
                           if (chatAdapter == null) {
                              d10.v0("adapter");
                              throw null;
                           } else {
                              // This identity check refreshes the adapter only when a different
                              // visuals object, or null, arrives, so delivering the same object
                              // again costs no redraw.
                              if (visuals != chatAdapter.layoutHelper) {
                                 chatAdapter.layoutHelper = visuals;
                                 chatAdapter.refresh();
                              }

                              return unit;
                           }
                        }
                     }
                  }
               }
            }
         case 2:
            boolean visible = ((Boolean)p0).booleanValue();
            ExecutorService executor = ChatActivity.executor;
            // The shown or hidden value is passed straight through, and the second argument from
            // here is always false.
            activity.setTypingVisible(visible, false);
            return unit;
         case 3:
            // Hides the keyboard and opens the image preview for the given file.
            String path = (String)p0;
            d10.o(path, "path");
            ActivityChatBinding chatBinding = activity.binding;
            if (chatBinding == null) {
               d10.v0("binding");
               throw null;
            }

            // Focus and keyboard are dropped before any of the checks below, so the keyboard
            // closes even when no preview ends up shown.
            chatBinding.chatInput.clearFocus();
            InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
            if (imm != null) {
               ActivityChatBinding tokenBinding = activity.binding;
               if (tokenBinding == null) {
                  d10.v0("binding");
                  throw null;
               }

               imm.hideSoftInputFromWindow(tokenBinding.chatInput.getWindowToken(), 0);
            }

            chatBinding = activity.binding;
            if (chatBinding == null) {
               d10.v0("binding");
               throw null;
            }

            // Making the list focusable in touch mode lets requestFocus succeed on it while the
            // device is in touch mode, which moves focus off the input.
            chatBinding.chatList.setFocusableInTouchMode(true);
            chatBinding = activity.binding;
            if (chatBinding == null) {
               d10.v0("binding");
               throw null;
            }

            chatBinding.chatList.requestFocus();
            int previewDefault = ChatImagePreviewDialog.DEFAULT_ZERO;
            FragmentManager fm = activity.getSupportFragmentManager();
            d10.n(fm, "getSupportFragmentManager(...)");
            // The dialog is skipped when the manager is destroyed or its state is already saved,
            // since showing it then would throw. It is also skipped when the path is not an
            // existing regular file, or when a preview is already open under the same tag, so no
            // second preview opens over the first.
            if (fm.isDestroyed() || fm.isStateSaved() || !new File(path).isFile() || fm.findFragmentByTag("ChatImagePreview") != null) {
               return unit;
            }

            ChatImagePreviewDialog dialog = new ChatImagePreviewDialog();
            // The path goes into the arguments bundle under the key path, so it survives the
            // fragment being recreated.
            Bundle args = AppUtils.bundleOf(new jr1("path", path));
            dialog.setArguments(args);
            dialog.show(fm, "ChatImagePreview");
            return unit;
         default:
            handleItem((ChatMessage)p0);
            return unit;
      }
   }
}
