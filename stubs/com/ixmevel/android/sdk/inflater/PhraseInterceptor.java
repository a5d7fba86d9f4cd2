/*
 * Stand-in for the translation SDK's view-inflation interceptor: with no over-the-air strings,
 * inflated views keep the bundled text.
 */
package com.ixmevel.android.sdk.inflater;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

public class PhraseInterceptor implements Interceptor {
    @Override
    public InflateResult intercept(Interceptor.Chain chain) {
        return chain.proceed(chain.request());
    }
}
