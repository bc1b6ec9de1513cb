/*
 * Animates a view's height from start to end pixels over 350 ms by writing each animated value
 * into the view's layout params, and can notify an OnAnimatorFinish once the animation ends.
 */
package com.solranix.baselibrary.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View

fun animator(start: Int, end: Int, view: View, onAnimatorFinish: OnAnimatorFinish? = null) {
    val animator = ValueAnimator.ofInt(start, end)
    val layoutParams = view.layoutParams
    animator.addUpdateListener {
        layoutParams.height = animator.animatedValue as Int
        // Assigning layoutParams back to the view makes it lay out again, so the new height shows
        // on every animation frame.
        view.layoutParams = layoutParams
    }
    animator.duration = 350
    animator.start()

    onAnimatorFinish?.let {
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                onAnimatorFinish.onFinish()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
    }
}
