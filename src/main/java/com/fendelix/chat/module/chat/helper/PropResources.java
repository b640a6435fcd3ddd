/*
 * Resolves local files for chat prop icons and animations. Built-in props live in a static map
 * keyed by id; prepare() copies their files from the bundled "prefabs_gift" assets into the
 * download directory on an IO thread, and it is started whenever getIconPath or getAnimatePath
 * find a file missing, those calls returning null until the copy exists. Props not in the map are
 * delegated to a lazily built chain from getCache(), an SvgaSource with a WebpSource set as its
 * next handler. getDownloadPath computes the same directory as DownloadManager.getDownloadDir, so
 * copies sit where the downloader would store a file of that name.
 */
package com.fendelix.chat.module.chat.helper;

import android.os.Environment;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.data.model.chat.VPBProp;
import com.fendelix.chat.module.chat.helper.image.ImageFiles;
import com.fendelix.chat.module.chat.helper.source.PropSource;
import com.fendelix.chat.module.chat.helper.source.PropSourceHandler;
import com.fendelix.chat.module.chat.helper.source.SvgaSource;
import com.fendelix.chat.module.chat.helper.source.WebpSource;
import com.fendelix.chat.util.FileHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public class PropResources {

    /**
     * Read by isBuiltIn, getIconPath, getAnimatePath and prepare; written only in the static
     * initializer.
     */
    private static final Map<String, VPBProp> props = new ArrayMap<>();
    private static volatile PropSource cache;
    /**
     * Set while a prepare() pipeline is in flight so repeated lookups don't start overlapping
     * copies; cleared on the main thread after success or error.
     */
    private static boolean loading = false;

    static {
        // Its iconUrl and animateUrl are matched by prepare() against file names listed under
        // prefabs_gift.
        VPBProp v = new VPBProp();
        v.id = "g_1001000001-";
        v.iconUrl = "Rose.png";
        v.animateUrl = "Rose.webp";
        props.put(v.id, v);
    }

    /**
     * Writes nothing here: false for a null or id-less prop, otherwise whatever the chain's
     * canDownload answers.
     */
    public static boolean saveProp(VPBProp prop) {
        if (prop == null || TextUtils.isEmpty(prop.id)) {
            return false;
        }
        PropSource cache = getCache();
        return cache != null && cache.canDownload(prop);
    }

    private static String getDownloadPath(String name) {
        File dl = AppSetup.getContext().getExternalFilesDir("download");
        try {
            // Same storage test as DownloadManager.getDownloadDir, falling back to
            // <cacheDir>/download.
            String path = ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) && dl != null ? dl.getPath() : null;
            if (TextUtils.isEmpty(path)) {
                path = String.format("%s/download", AppSetup.getContext().getCacheDir().getPath());
            }
            // The file name comes from the library's generateFileName, so for "Rose.png" the
            // result is <dir>/<generated name> rather than <dir>/Rose.png; a RuntimeException
            // yields null.
            return FileDownloadUtils.generateFilePath(TextUtils.isEmpty(path) ? null : path, FileDownloadUtils.generateFileName(name));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getCachedPath(VPBProp prop) {
        if (prop == null || TextUtils.isEmpty(prop.id)) {
            return null;
        }
        PropSource cache = getCache();
        // Unlike getSource, this does not special-case built-in props.
        return cache != null ? cache.getSourceUrl(prop) : null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void prepare() {
        if (!loading) {
            loading = true;
            Observable.create(new ObservableOnSubscribe<List<VPBProp>>() {
                @Override
                public void subscribe(ObservableEmitter<List<VPBProp>> emitter) throws Throwable {
                    List<VPBProp> vps = new ArrayList<>();
                    for (String k : props.keySet()) {
                        VPBProp v = props.get(k);
                        String icon = getDownloadPath(v.iconUrl);
                        String animate = getDownloadPath(v.animateUrl);
                        // A prop is queued when either its icon or its animation path can't be
                        // computed or doesn't exist yet.
                        if (TextUtils.isEmpty(icon) || !ImageFiles.exists(icon) || TextUtils.isEmpty(animate) || !ImageFiles.exists(animate)) {
                            vps.add(v);
                        }
                    }
                    emitter.onNext(vps);
                    emitter.onComplete();
                }
            }).flatMap(new Function<List<VPBProp>, ObservableSource<?>>() {
                @Override
                public ObservableSource<?> apply(final List<VPBProp> props) throws Throwable {
                    if (props.isEmpty()) {
                        // Nothing is missing, so the pipeline finishes without touching the
                        // assets.
                        return Observable.just(true);
                    } else {
                        return Observable.create(new ObservableOnSubscribe<String[]>() {
                            @Override
                            public void subscribe(ObservableEmitter<String[]> emitter) throws Throwable {
                                // An IOException from listing is delivered to the error consumer,
                                // which also clears loading.
                                String[] assets = AppSetup.getContext().getAssets().list("prefabs_gift");
                                emitter.onNext(assets);
                                emitter.onComplete();
                            }
                        }).map(new Function<String[], Boolean>() {
                            @Override
                            public Boolean apply(String[] fileNames) throws Throwable {
                                // Only key membership is used below; a prop whose file name isn't
                                // bundled is skipped and stays missing.
                                Map<String, AssetEntry> vs = new ArrayMap<>();
                                String ASSETS_PREFIX = "file:///android_asset/prefabs_gift" + File.separator;
                                for (String fileName : fileNames) {
                                    AssetEntry v = new AssetEntry(fileName);
                                    String uri = ASSETS_PREFIX + fileName;
                                    vs.put(fileName, v);
                                }
                                // copy bundled icon and animation files into the download directory
                                for (VPBProp vpbProp : props) {
                                    // Example: for the seeded prop, if "Rose.png" is listed and
                                    // not yet at getDownloadPath("Rose.png"), the asset
                                    // "prefabs_gift/Rose.png" is copied there; files already
                                    // present are never overwritten.
                                    if (vs.containsKey(vpbProp.iconUrl)) {
                                        String icon = getDownloadPath(vpbProp.iconUrl);
                                        if (!TextUtils.isEmpty(icon) && !ImageFiles.exists(icon)) {
                                            FileHelper.copyAsset("prefabs_gift" + File.separator + vpbProp.iconUrl, icon);
                                        }
                                    }
                                    if (vs.containsKey(vpbProp.animateUrl)) {
                                        String animate = getDownloadPath(vpbProp.animateUrl);
                                        if (!TextUtils.isEmpty(animate) && !ImageFiles.exists(animate)) {
                                            FileHelper.copyAsset("prefabs_gift" + File.separator + vpbProp.animateUrl, animate);
                                        }
                                    }
                                }
                                return true;
                            }
                        });
                    }
                }
            }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Throwable {
                            // Success and error both reset the flag, so a later missing-file
                            // lookup can start a new attempt.
                            loading = false;
                        }
                    }, e -> loading = false);
        }
    }

    /**
     * Built-in props resolve only to their bundled WEBP animation and never reach the chain; for
     * others the result is null unless the pair has a non-empty path and a non-null type.
     */
    public static Pair<String, SourceType> getSource(VPBProp prop) {
        if (prop == null || TextUtils.isEmpty(prop.id)) {
            return null;
        }
        if (isBuiltIn(prop)) {
            return getAnimatePath(prop);
        }
        PropSource cache = getCache();
        Pair<String, SourceType> source = cache != null ? cache.getSourcePair(prop) : null;
        return source == null || TextUtils.isEmpty(source.first) || source.second == null ? null : source;
    }

    public static boolean isBuiltIn(VPBProp prop) {
        // Membership is by id alone; the rest of the passed prop is ignored.
        return prop != null && !TextUtils.isEmpty(prop.id) && props.containsKey(prop.id);
    }

    public static PropSource getCache() {
        // After the first call every caller receives the same chain instance.
        synchronized (PropResources.class) {
            if (cache == null) {
                synchronized (PropSource.class) {
                    if (cache == null) {
                        cache = new SvgaSource();
                        ((PropSourceHandler) cache).setNext(new WebpSource());
                    }
                }
            }
            return cache;
        }
    }

    /**
     * Non-built-in props get their own iconUrl back unchanged; built-in ones use the map entry's
     * iconUrl, not the argument's.
     */
    public static String getIconPath(VPBProp prop) {
        if (prop == null || TextUtils.isEmpty(prop.id)) {
            return null;
        }
        if (!props.containsKey(prop.id)) {
            return prop.iconUrl;
        }
        String path = getDownloadPath(props.get(prop.id).iconUrl);
        // A missing file schedules prepare() and returns null, so callers only get a path on a
        // later call once the copy has finished.
        if (TextUtils.isEmpty(path) || !ImageFiles.exists(path)) {
            prepare();
            return null;
        }
        return path;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Pair<String, SourceType> getAnimatePath(VPBProp prop) {
        if (prop == null || TextUtils.isEmpty(prop.id)) {
            return null;
        }
        if (!props.containsKey(prop.id)) {
            // getSource routes non-built-in props to the chain instead of here.
            return null;
        }
        String path = getDownloadPath(props.get(prop.id).animateUrl);
        if (TextUtils.isEmpty(path) || !ImageFiles.exists(path)) {
            prepare();
            return null;
        }
        return new Pair<>(path, SourceType.WEBP);
    }
}
