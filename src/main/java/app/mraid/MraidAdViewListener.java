/*
 * Routes one MraidAdView's web-view callbacks, with mode deciding whether an event came from the
 * primary or the secondary web view. Page-load completions go to a different MraidAdView handler
 * for each mode. Custom-close changes are read back from whichever controller raised them.
 * Commit-visible and click events are acted on only for the primary view.
 */
package app.mraid;

import io.bidmachine.iab.IabError;
import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.iab.mraid.MraidWebViewController;

import callback.MraidWebViewCallback;

public final class MraidAdViewListener extends MraidWebViewCallback {
    // 0 for the primary web view, any other value for the secondary (two-part) one
    public final int mode;
    public final MraidAdView adView;

    public MraidAdViewListener(MraidAdView view, int mode) {
        super(view);
        this.mode = mode;
        this.adView = view;
    }

    private void releaseHandlers() {
    }

    private void cancelPending() {
    }

    @Override
    public void onError(IabError e) {
        // Only mode 1 does the extra step before the base handler; mode 0 and any other value go
        // straight to super.
        switch (mode) {
            case 1:
                {
                    this.adView.p.set(false);
                    super.onError(e);
                    return;
                }
            default:
                super.onError(e);
                return;
        }
    }

    @Override
    public final void onPageCommitVisible() {
        switch (mode) {
            case 0:
                {
                    MraidAdView adView = this.adView;
                    adView.g.onMraidAdViewPageCommitVisible(adView);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onPageFinished(String url) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                MraidAdView._access$handlePageLoaded(this.adView, url);
                return;
            default:
                // Every nonzero mode counts as the second part, so its finish goes to
                // handlePartTwoLoaded and the URL is dropped.
                MraidAdView._access$handlePartTwoLoaded(this.adView);
                return;
        }
    }

    @Override
    public final void onUseCustomClose(boolean useCustomClose) {
        switch (mode) {
            case 0:
                {
                    MraidAdView adView = this.adView;
                    // The flag is read back from adView.u rather than taken from the
                    // useCustomClose argument.
                    adView.g.onSyncCustomCloseIntention(adView, adView.u.isUseCustomClose());
                    return;
                }
            default:
                {
                    MraidAdView adView = this.adView;
                    MraidWebViewController secondaryMraidWebViewController = adView.getSecondaryMraidWebViewController();
                    // With no secondary controller, the change is ignored and nothing is synced.
                    if (secondaryMraidWebViewController != null) {
                        adView.g.onSyncCustomCloseIntention(adView, secondaryMraidWebViewController.isUseCustomClose());
                    }
                    return;
                }
        }
    }

    @Override
    public final void onWebViewClicked() {
        switch (mode) {
            case 0:
                MraidAdView._access$spotWebViewClick(adView);
                return;
            // Clicks from the secondary view are ignored.
            default:
                return;
        }
    }
}
