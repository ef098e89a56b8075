// Stand-in for the material ripple library: the builder the app calls. create() gives the view a
// touch ripple through the framework's RippleDrawable, in the configured colour and alpha, and
// leaves the view where it is in its parent. Size and timing are the framework's own.
package com.materialripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

public class MaterialRippleLayout {

    public static RippleBuilder on(View view) {
        return new RippleBuilder(view);
    }

    public static class RippleBuilder {

        private final View child;
        private int rippleColor = Color.BLACK;
        private float rippleAlpha = 0.2f;
        private boolean rippleOverlay;

        RippleBuilder(View child) {
            this.child = child;
        }

        public RippleBuilder rippleColor(int color) {
            this.rippleColor = color;
            return this;
        }

        public RippleBuilder rippleAlpha(float alpha) {
            this.rippleAlpha = alpha;
            return this;
        }

        public RippleBuilder rippleOverlay(boolean overlay) {
            this.rippleOverlay = overlay;
            return this;
        }

        public RippleBuilder rippleDiameterDp(int diameterDp) {
            return this;
        }

        public RippleBuilder rippleHover(boolean hover) {
            return this;
        }

        public RippleBuilder rippleDelayClick(boolean delayClick) {
            return this;
        }

        public RippleBuilder rippleFadeDuration(int fadeDuration) {
            return this;
        }

        public RippleBuilder rippleDuration(int duration) {
            return this;
        }

        public RippleBuilder ripplePersistent(boolean persistent) {
            return this;
        }

        public void create() {
            int color = Color.argb(Math.round(rippleAlpha * 255), Color.red(rippleColor),
                    Color.green(rippleColor), Color.blue(rippleColor));
            // Over the view as its foreground, or under it around its current background.
            RippleDrawable ripple = new RippleDrawable(ColorStateList.valueOf(color),
                    rippleOverlay ? null : child.getBackground(), null);
            if (rippleOverlay) {
                child.setForeground(ripple);
            } else {
                child.setBackground(ripple);
            }
        }
    }
}
