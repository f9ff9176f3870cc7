/*
 * Wraps one recommendation-engine flag, false by default, with no setter.
 */
package com.obvevex.markafoni.model;

public class Configuration {

    private boolean enable_recommendation_engine;

    public boolean isRecommendationEngineEnabled() {
        return enable_recommendation_engine;
    }

}
