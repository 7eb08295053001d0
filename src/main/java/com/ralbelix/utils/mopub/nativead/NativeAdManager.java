/*
 * A process-wide singleton that maps ad unit codes to NativeInfo load state, and layout ids to
 * reusable NativeView renderers. Callers load an ad with LoadAD, then show it inside a parent
 * FrameLayout with ShowNative or full screen with ShowFull. Both show paths do nothing unless that
 * code's NativeInfo reports it is loaded. onPause and onResume forward to every NativeView created
 * so far. The maps are plain HashMaps with no locking.
 */
package com.ralbelix.utils.mopub.nativead;

import android.content.Intent;
import android.os.Build;
import android.widget.FrameLayout;

import com.ralbelix.utils.activity.NativeFullActivity;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.mopub.AdManager;

import java.util.HashMap;

public class NativeAdManager {
    private static final NativeAdManager ourInstance = new NativeAdManager();

    /**
     * Keyed by ad unit code; LoadAD adds an entry the first time a code is loaded, and nothing
     * here removes it.
     */
    private HashMap<String, NativeInfo> mNativeInfoDic = new HashMap<>();
    /**
     * Keyed by the layout id as a decimal string, e.g. 42 becomes "42", so there is one NativeView
     * per layout, reused across ad codes.
     */
    private HashMap<String, NativeView> mNativeRendererDic = new HashMap<>();

    /**
     * Each number is turned into a decimal string and passed with its key to
     * Helper.ConvertKeyValue2JsonStr; NativeView.AddBanner reads back the same four keys with
     * getInt.
     */
    public static String CreateAdPosInfo(int x, int y, int w, int h){
        return Helper.ConvertKeyValue2JsonStr("posX", x +"", "posY",y+"","sizeX",w +"","sizeY", h+"");
    }
    public static NativeAdManager getInstance() {
        return ourInstance;
    }

    private NativeAdManager() {
    }

    /**
     * getOrDefault needs API 24, hence the version check; both branches return null when the code
     * has no entry.
     */
    public NativeInfo GetAdInfo(String adCode){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return mNativeInfoDic.getOrDefault(adCode, null);
        } else {
            return mNativeInfoDic.containsKey(adCode) ? mNativeInfoDic.get(adCode) : null;
        }
    }

    /**
     * Converts the id to a string the same way ShowNative does when it stores views, so lookups
     * match.
     */
    public NativeView GetAdView(int layoutId){
        String code = layoutId + "";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return mNativeRendererDic.getOrDefault(code, null);
        } else {
            return mNativeRendererDic.containsKey(code) ? mNativeRendererDic.get(code) : null;
        }
    }

    /**
     * Does nothing for a layout that never had a view created.
     */
    public void HideAD(int layoutID){
        NativeView view = GetAdView(layoutID);
        if(view != null){
            view.CloseSelf();
        }
    }

    public boolean IsAdLoaded(String _adCode){
        NativeInfo info = GetAdInfo(_adCode);
        return info != null && info.isLoaded();
    }

    public boolean IsAdLoading(String _adCode){
        NativeInfo info = GetAdInfo(_adCode);
        return info != null && info.isLoading();
    }

    /**
     * An already loaded or loading code is reported through Helper.logToast and left untouched, so
     * repeated calls start only one load.
     */
    public void LoadAD(String _adCode){
        if(IsAdLoaded(_adCode) || IsAdLoading(_adCode)){
            Helper.logToast(AdManager.GetContext(),String.format("NativeAdManager LoadError: isLoaded():%s|| isLoading():%s", IsAdLoaded(_adCode) , IsAdLoading(_adCode)));
            return;
        }
        // Reuses the existing NativeInfo (and its ATNative) when the code was loaded before and
        // has since been closed or has failed.
        NativeInfo info = GetAdInfo(_adCode);
        if(info == null){
            info = new NativeInfo(AdManager.GetContext(), _adCode);
            mNativeInfoDic.put(_adCode, info);
        }
        info.Load();
    }

    /**
     * _data has the form "adCode|layout|clicklimit", e.g. "unitA|3|1" gives layout "3" and
     * clicklimit true; fewer than three fields throws ArrayIndexOutOfBoundsException.
     */
    public void ShowFull(String _data){
        String[] infoList = _data.split("\\|");
        String adCode = infoList[0];
        String adLayout = infoList[1];
        // Only the exact string "1" enables the click limit; any other value disables it.
        boolean clicklimit = infoList[2].equals("1");
        if(IsAdLoaded(adCode)) {
            Intent intent = new Intent();
            intent.setClass(AdManager.GetContext(), NativeFullActivity.class);
            intent.putExtra("source", "Main");
            intent.putExtra("layout", adLayout);
            intent.putExtra("key", adCode);
            intent.putExtra("clicklimit", clicklimit);
            AdManager.GetContext().startActivity(intent);
        }
    }

    /**
     * Silently does nothing when the code is not loaded; otherwise renders it with the NativeView
     * for _adLayout.
     */
    public void ShowNative(String _adCode, int _adLayout, FrameLayout _viewParent, String _data, boolean isAutoRefresh, boolean clicklimit,boolean _isCloseAfterClick, boolean hasNoAd,String source) {

        if(IsAdLoaded(_adCode)) {
            NativeInfo info = GetAdInfo(_adCode);
            NativeView _view = GetAdView(_adLayout);
            // The view for a layout is created on first use and kept in the map for later shows
            // and lifecycle calls.
            if (_view == null) {
                _view = new NativeView(_adLayout);
                mNativeRendererDic.put(_adLayout+"" , _view);
            }
            // A visible view is not shown again, so a second ad cannot replace one already on
            // screen for the same layout.
            if (_view.IsShowing()) {
                Helper.logToast(AdManager.GetContext(), String.format("NativeView :%s Show Faild: View Already Showed", info._unitId));
            } else {
                Helper.logToast(AdManager.GetContext(), String.format("NativeInfo Start Show:%s", info._unitId));
                _view.Show(info, _viewParent, _data,isAutoRefresh, clicklimit, _isCloseAfterClick, hasNoAd, source);

            }
        }
    }

    /**
     * Each NativeView's onPause stops its auto-refresh timer and drops its network listener.
     */
    public void onPause(){
        for (NativeView view: mNativeRendererDic.values()) {
            if(view != null){
                view.onPause();
            }
        }
    }

    public void onResume(){
        for (NativeView view: mNativeRendererDic.values()) {
            if(view != null){
                view.onResume();
            }
        }
    }
}
