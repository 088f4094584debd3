// Stand-in for NineOldAndroids' ValueAnimator under its letter name; holds the real
// com.nineoldandroids.animation.ValueAnimator.
package com.b.a;

import com.nineoldandroids.animation.ValueAnimator;

public final class m {
    private final ValueAnimator animator;

    private m(ValueAnimator animator) {
        this.animator = animator;
    }

    /** ofInt */
    public static m b(int... values) {
        return new m(ValueAnimator.ofInt(values));
    }

    /** setDuration */
    public m b(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /** addUpdateListener */
    public void a(final b_2 listener) {
        animator.addUpdateListener(animation -> listener.a(this));
    }

    /** start */
    public void a() {
        animator.start();
    }

    /** getAnimatedValue */
    public Object h() {
        return animator.getAnimatedValue();
    }

    /** getAnimatedFraction */
    public float j() {
        return animator.getAnimatedFraction();
    }

    /** AnimatorUpdateListener */
    public interface b_2 {
        void a(m animation);
    }
}
