// Stand-in for the ElasticViews library (com.skydoves.elasticviews), which no registry serves here.
package com.skydoves.elasticviews;

public interface ElasticFinishListener {

    void onFinished();
}
