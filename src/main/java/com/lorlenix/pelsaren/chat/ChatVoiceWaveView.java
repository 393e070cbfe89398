package com.lorlenix.pelsaren.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorlenix.pelsaren.R;

import app.pelsaren.Intrinsics;
import app.pelsaren.DelayedTask;

/**
 * Draws up to three concentric arcs. While playing, tickTask is posted 300 ms after playback
 * starts or the view is reattached.
 */
public final class ChatVoiceWaveView extends View {
   public boolean playing;
   public final Paint paint;
   public final RectF arcBounds;
   public int waveCount;
   public final DelayedTask tickTask;

   public ChatVoiceWaveView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      // Flag 1 is Paint.ANTI_ALIAS_FLAG.
      Paint strokePaint = new Paint(1);
      strokePaint.setStyle(Paint.Style.STROKE);
      strokePaint.setStrokeCap(Paint.Cap.ROUND);
      strokePaint.setColor(ContextCompat.getColor(context, R.color.text_primary));
      this.paint = strokePaint;
      this.arcBounds = new RectF();
      this.waveCount = 3;
      this.tickTask = new DelayedTask(19, this);
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Detaching removed the pending tick, so it is posted again here. Removing it first avoids
      // two pending ticks.
      if (this.playing) {
         DelayedTask task = this.tickTask;
         this.removeCallbacks(task);
         this.postDelayed(task, 300L);
      }
   }

   @Override
   public final void onDetachedFromWindow() {
      this.removeCallbacks(this.tickTask);
      super.onDetachedFromWindow();
   }

   @Override
   public final void onDraw(Canvas canvas) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      super.onDraw(canvas);
      Paint strokePaint = this.paint;
      // The stroke is 1.7 dp wide, for example 5.1 px at density 3.
      strokePaint.setStrokeWidth(this.getResources().getDisplayMetrics().density * 1.7F);
      // For a 100x40 px view the centre is (18, 20), maxRadius is 40 * 0.46 = 18.4, and the arc
      // radii are about 6.3, 12.1 and 18.4.
      float centerX = this.getWidth() * 0.18F;
      float centerY = this.getHeight() / 2.0F;
      float maxRadius = Math.min(this.getWidth(), this.getHeight()) * 0.46F;
      // Clamped to 1..3 so radiusRatios, which has three entries, is never indexed past its end.
      int count = Intrinsics.coerceIn(this.waveCount, 1, 3);
      float[] radiusRatios = new float[]{0.34F, 0.66F, 1.0F};

      // Draws one concentric arc per active wave, growing outwards
      for(int i = 0; i < count; ++i) {
         float radius = radiusRatios[i] * maxRadius;
         RectF bounds = this.arcBounds;
         bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
         // A 104° sweep from -52° to +52°, centred on 0°, which points right.
         canvas.drawArc(bounds, -52.0F, 104.0F, false, strokePaint);
      }

   }

   public final void setPlaying(boolean playing) {
      // State is unchanged. A stopped view that shows fewer than three waves is reset to three and
      // redrawn.
      if (this.playing == playing) {
         if (!playing && this.waveCount != 3) {
            this.waveCount = 3;
            this.invalidate();
         }

      } else {
         this.playing = playing;
         DelayedTask task = this.tickTask;
         // Cancel any pending tick before switching, so no stale tick runs after a stop and a
         // restart does not leave two ticks pending.
         this.removeCallbacks(task);
         int count;
         if (playing) {
            // Playback starts from one wave. A stopped view shows all three.
            count = 1;
         } else {
            count = 3;
         }

         this.waveCount = count;
         this.invalidate();
         if (playing) {
            this.postDelayed(task, 300L);
         }
      }
   }
}
