/*
 * Fills an inflated native-ad layout from an AnyThink CustomNativeAd and tracks which of its views
 * should be clickable. createView inflates the layout once and returns that same root on later
 * calls. renderAdView then looks up the views by resource ID, keeps several of them in fields, and
 * binds title, text, call-to-action, icon, rating, ad-choice icon and media into them.
 * GetClickableViews reads those fields, so it reflects the last render and belongs after
 * renderAdView. The platform icon and the fallback image view are kept between renders so they can
 * be detached before replacements are added.
 */
package com.ralbelix.utils.mopub.renderer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.ralbelix.utils.R;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.helper.ImageLoaderManager;
import com.ralbelix.utils.helper.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class NativeRenderer implements ATNativeAdRenderer<CustomNativeAd> {
    private int mNetworkType;
    private Context mContext;
    private int mLayoutId;

    private View root;
    private TextView titleView;
    private TextView descView;
    private TextView ctaText;
    private View ctaView;

    private ImageView imgView;

    private ImageView iconView;
    private View iconAdView;
    private  FrameLayout contentArea;
    private View mediaView;

    private boolean notShowVideo = false;
    public NativeRenderer(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        notShowVideo = false;
    }

    public NativeRenderer(Context context, int layoutId, boolean notShowVideo) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.notShowVideo = notShowVideo;
    }

    /**
     * Collects every descendant depth-first, each child followed by its own descendants; a view
     * that is not a ViewGroup yields an empty list. For A containing B, where B contains C, the
     * result for A is [B, C].
     */
    private List<View> getAllChildViews(View view) {
        List<View> allChildren = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View child = vp.getChildAt(i);
                allChildren.add(child);
                //再次 调用本身（递归）
                allChildren.addAll(getAllChildViews(child));
            }
        }
        return allChildren;
    }
    /**
     * Reused across calls: GetClickableViews clears and refills this one list, so a list returned
     * earlier changes with the next call.
     */
    ArrayList<View> clickableView = new ArrayList<View>();
    /**
     * Skips null views, such as IDs the layout lacks, and views already present, so each view
     * appears at most once.
     */
    public void AddClickView(View view){
        if(view != null && !clickableView.contains(view))
            clickableView.add(view);
    }
    /**
     * With showAll true the media view and its container are left out, so only icon,
     * call-to-action, title and description are returned; false adds them too. Children of the
     * call-to-action are added so a tap on an inner label or icon also counts.
     */
    public ArrayList<View> GetClickableViews(boolean showAll){
        clickableView.clear();
        AddClickView(iconView);
        AddClickView(ctaView);
        AddClickView(ctaText);
        AddClickView(titleView);
        AddClickView(descView);
        if(!showAll){
            AddClickView(mediaView);
            AddClickView(contentArea);
        }
        if(ctaView != null && ctaView instanceof ViewGroup){
            List<View> views = getAllChildViews(ctaView);
            for(int i = 0; i < views.size(); i++){
                AddClickView(views.get(i));
            }
        }
        return clickableView;
    }

    public void RemoveViewFromParent(View v){
        ViewUtil.removeFromParent(v);
    }

    /**
     * The root is inflated only on the first call and returned again afterwards. Detaching it
     * first lets the caller attach the same root to a new container. Inflating with a null parent
     * ignores the layout params of the layout's top element.
     */
    @Override
    public View createView(Context context, int adsType) {
        mNetworkType = adsType;
        RemoveViewFromParent(root);
        if(root == null){
            root = LayoutInflater.from(context).inflate(mLayoutId, null);
        }
        return root;
    }

    /**
     * Views are looked up on the view passed in, not on root. Every lookup except the media
     * container is null-checked, so the layout must contain native_media_layout.
     */
    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        Helper.DebugNativeAd(ad);
        titleView = view.findViewById(R.id.native_title);
        descView = view.findViewById(R.id.native_text);
        ctaText = view.findViewById(R.id.native_cta_txt);
        TextView mTvAdInstall = view.findViewById(R.id.native_ad_install);
        View mVAdExtraBar = view.findViewById(R.id.ad_extraBar);
        ctaView = view.findViewById(R.id.native_cta);
        View mIvGPIcon = view.findViewById(R.id.native_gp_logo);
        ImageView mIvJumpIcon = view.findViewById(R.id.native_cta_icon);
        RatingBar mRBAdRating = view.findViewById(R.id.native_star_rating);

        contentArea = view.findViewById(R.id.native_media_layout);
        // The container's current size is passed, which is 0 by 0 before its first layout pass.
        mediaView = ad.getAdMediaView(contentArea, contentArea.getWidth(), contentArea.getHeight());

        iconView = view.findViewById(R.id.native_icon_image);
        if (iconView != null){
            // Detaches the platform icon of the previous render, and the new one from any earlier
            // parent, before the new one is added.
            RemoveViewFromParent(iconAdView);
            iconAdView = ad.getAdIconView();
            RemoveViewFromParent(iconAdView);
            if (iconAdView != null) {
                // INVISIBLE, not GONE, keeps the placeholder's space; the platform icon is added
                // to the same parent with the placeholder's layout params so it sizes like it.
                iconView.setVisibility(View.INVISIBLE);
                ((ViewGroup)iconView.getParent()).addView(iconAdView,iconView.getLayoutParams());
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Falls back to the main image URL when the icon URL is null or empty.
                ImageLoaderManager.loadImage(ad.getIconImageUrl() != null && !ad.getIconImageUrl().isEmpty() ? ad.getIconImageUrl():ad.getMainImageUrl(), iconView);
            }
        }

        if (mRBAdRating != null) {
            // The rating bar is display-only
            mRBAdRating.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            mRBAdRating.setRating(ad.getStarRating().floatValue());
        }

        ImageView adChoiceView = view.findViewById(R.id.native_privacy_information_icon_image);
        if (adChoiceView != null) {
            if (!TextUtils.isEmpty(ad.getAdChoiceIconUrl())) {
                adChoiceView.setVisibility(View.VISIBLE);
                adChoiceView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoaderManager.loadImage(ad.getAdChoiceIconUrl(), adChoiceView);
            } else {
                adChoiceView.setVisibility(View.GONE);
            }
        }
        if (mediaView != null) {
            // Cleared first so the container holds only this ad's media.
            contentArea.removeAllViews();
            contentArea.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            contentArea.removeAllViews();

            // Without platform media, the previous fallback image is detached and a fresh
            // ImageView is made for this render.
            RemoveViewFromParent(imgView);
            imgView = new ImageView(mContext);
            ViewGroup.LayoutParams layoutParams = contentArea.getLayoutParams();
            // Negative sizes are the MATCH_PARENT (-1) and WRAP_CONTENT (-2) constants. A
            // WRAP_CONTENT width becomes MATCH_PARENT and a MATCH_PARENT height becomes
            // WRAP_CONTENT, while fixed pixel sizes stay; the params object is changed in place.
            if(layoutParams.width < 0)
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if(layoutParams.height < 0)
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // Stored as mediaView so GetClickableViews treats the fallback image as the media
            // view.
            mediaView = imgView;
            contentArea.addView(imgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoaderManager.loadImage(ad.getMainImageUrl(), imgView);
        }
        if (titleView != null) {
            titleView.setText(ad.getTitle());
        }
        if (descView != null) {
            descView.setText(ad.getDescriptionText());
        }
        if (ctaText != null) {
            ctaText.setText(ad.getCallToActionText());
        }

        if (mTvAdInstall != null) {
            mTvAdInstall.setText("(" +(int)(1000000+8000000*Math.random())+ ")");
        }

        // Ads with a positive star rating show the extra bar and store logo and get the download
        // icon on the call-to-action; others hide both and get the link icon.
        if (mVAdExtraBar != null) {
            mVAdExtraBar.setVisibility(ad.getStarRating() > 0 ? View.VISIBLE : View.GONE);
        }

        if (mIvGPIcon != null) {
            mIvGPIcon.setVisibility(ad.getStarRating() > 0 ? View.VISIBLE : View.GONE);
        }

        if (mIvJumpIcon != null) {
            mIvJumpIcon.setImageResource(ad.getStarRating() > 0 ? R.drawable.download : R.drawable.link);
        }
    }
}
