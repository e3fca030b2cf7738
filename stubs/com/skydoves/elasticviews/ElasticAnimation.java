// Stand-in for the ElasticViews library (com.skydoves.elasticviews), which no registry serves here:
// only the members this app calls.
package com.skydoves.elasticviews;

import android.view.View;

/**
 * A press animation: shrinks the view to the scale over half the duration, grows it back over the
 * rest, then calls the finish listener.
 */
public class ElasticAnimation {

    private final View view;
    private float scaleX = 0.9f;
    private float scaleY = 0.9f;
    private int duration = 400;
    private ElasticFinishListener listener;

    public ElasticAnimation(View view) {
        this.view = view;
    }

    public ElasticAnimation setScaleX(float scaleX) {
        this.scaleX = scaleX;
        return this;
    }

    public ElasticAnimation setScaleY(float scaleY) {
        this.scaleY = scaleY;
        return this;
    }

    public ElasticAnimation setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public ElasticAnimation setOnFinishListener(ElasticFinishListener listener) {
        this.listener = listener;
        return this;
    }

    public void doAction() {
        final int half = duration / 2;
        view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(half).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(duration - half).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFinished();
                        }
                    }
                });
            }
        });
    }
}
