/*
 * Loads images into ImageView widgets through a lazily built Picasso instance whose OkHttp
 * downloader keeps a disk cache in a "picasso" folder under the app cache path. When the
 * ignore-certificate setting is on, the downloader also skips certificate and host-name checks.
 * Each display call normalizes the URL with checkUrl. If the view's tag already holds the same
 * URL, the view's current drawable becomes the placeholder. The URL is then stored in the tag and
 * the request is handed to Picasso. The int overloads turn resource IDs into drawables, the
 * two-argument overloads pass no drawables, and both forward to the Drawable overloads.
 */
package com.zallevan.meetinglib.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.base.BaseApplication;
import com.zallevan.meetinglib.repository.CommonRepository;

import java.io.File;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import com.zallevan.baselibrary.util.FileUtil;
import com.zallevan.baselibrary.util.StringUtil;

/**
 * 使用Picasso来处理图片展示
 *
 */

public class PicassoUtil {

    private static final int DISPLAY_IMAGE_SIZE = 300;

    /**
     * Built on the first call to Picasso() and returned by every later call; the synchronized
     * method keeps two threads from building it twice.
     */
    private static Picasso mPicasso;

    private static Cache mCache;

    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes; the product fits in an int before it is widened to
     * long.
     */
    private static final long CACHE_MAX_SIZE = 200 * 1024 * 1024;

    /**
     * Builds two Picasso instances that share one downloader, and so one OkHttp client and disk
     * cache. The first is installed as Picasso's global singleton, so code that calls Picasso
     * directly uses the same downloader. The second is kept in mPicasso with logging off and is
     * what this class loads through.
     */
    public static synchronized Picasso Picasso() {
        if (mPicasso == null) {
            OkHttp3Downloader downloader = new OkHttp3Downloader(getUnsafeOkHttpClient());
            Picasso.Builder builderdefault = new Picasso.Builder(BaseApplication.getContext());
            builderdefault.downloader(downloader);
            Picasso.setSingletonInstance(builderdefault.build());
            Picasso.Builder builder = new Picasso.Builder(BaseApplication.getContext());
            builder.downloader(downloader);
            mPicasso = builder.build();
            mPicasso.setLoggingEnabled(false);
        }
        return mPicasso;
    }

    public static OkHttpClient getUnsafeOkHttpClient() {
        try {
            // Create a trust manager that does not validate certificate chains
            final X509TrustManager trustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return new java.security.cert.X509Certificate[]{};
                }
            };

            // Install the all-trusting trust manager
            final TrustManager[] trustAllCerts = new TrustManager[]{trustManager};

            // Create an ssl socket factory with our all-trusting manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // The cache folder sits under FileUtil's cache path, and OkHttp evicts entries once it
            // passes CACHE_MAX_SIZE.
            File cacheFile = new File(FileUtil.getCacheFilePath() + File.separator + "picasso");
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .cache(new Cache(cacheFile, CACHE_MAX_SIZE));
            // Certificates and host names go unchecked only with the ignore-certificate setting on,
            // as for the server's API.
            if (CommonRepository.INSTANCE.getIgnoreCertificate(BaseApplication.getContext())) {
                // The all-accepting socket factory and the host-name verifier that returns true go
                // in only inside this branch. Without the setting, the builder keeps OkHttp's
                // default certificate and host-name checks.
                builder.sslSocketFactory(sslSocketFactory, trustManager)
                        .hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                return true;
                            }
                        });
            }
            return builder.build();
        } catch (Exception e) {
            // Setting up the SSL context can throw checked exceptions. They are rethrown
            // unchecked, so a failure surfaces from the first Picasso() call.
            throw new RuntimeException(e);
        }
    }

    public static String checkUrl(String photoUrl) {
        if (StringUtil.isBlank(photoUrl)) {
            return "http://unknow";
        }
        if (photoUrl.startsWith("http://") || photoUrl.startsWith("https://") || photoUrl.contains("://")) {

        } else {
            photoUrl = "file://" + photoUrl;
        }
        return photoUrl;
    }

    public static void displayImage(final ImageView imageView, final String imageUrl) {

        Drawable loading = null;
        Drawable defalut = null;
        // Because a blank URL has already been replaced here, the blank branch of the overload
        // this calls is not taken, and with both drawables null Picasso gets neither a placeholder
        // nor an error image.
        String url = PicassoUtil.checkUrl(imageUrl);
        displayImage(imageView, url, loading, defalut);
    }

    public static void displayImage(final ImageView imageView, final String photoUrl, final int loading, final int failed) {
        // Both IDs must name drawable resources; Resources.getDrawable throws NotFoundException
        // otherwise.
        Drawable drawable1 = BaseApplication.getContext().getResources().getDrawable(loading);
        Drawable drawable2 = BaseApplication.getContext().getResources().getDrawable(failed);
        displayImage(imageView, photoUrl, drawable1, drawable2);
    }

    public static void displayImage(final ImageView imageView,
                                    String photoUrl, Drawable loading, Drawable failed) {
        // A null view makes the call a no-op, so callers may pass views that are not yet bound.
        if (imageView == null) {
            return;
        }
        if (StringUtil.isBlank(photoUrl)) {
            // The failed drawable is set directly and no request is made; a null failed drawable
            // clears the view.
            imageView.setImageDrawable(failed);
            return;
        }
        photoUrl = checkUrl(photoUrl);
        //为了能复用的图片不被复用，在复用时从已加载图片中获取占位图
        if (photoUrl.equals(imageView.getTag()) && imageView.getDrawable() != null) {
            loading = imageView.getDrawable();
        }
        // The tag must be set after the comparison above, or the check would always match.
        imageView.setTag(photoUrl);

        Util.printVerbose("显示图片：" + photoUrl);
        RequestCreator requestCreator = PicassoUtil.Picasso().load(photoUrl);
        // A null drawable skips error or placeholder, leaving Picasso's default behaviour for that
        // case.
        if(failed != null){
            requestCreator.error(failed);
        }
        if(loading != null){
            requestCreator.placeholder(loading);
        }
        requestCreator.into(imageView);
    }

    public static void displayImageOriginalSize(ImageView imageView, final String imageUrl) {

        Drawable loading = null;
        Drawable defalut = null;
        String url = checkUrl(imageUrl);
        displayImageOriginalSize(imageView, url, loading, defalut);
    }

    public static void displayImageOriginalSize(final ImageView imageView, final String photoUrl, final int loading, final int failed) {
        Drawable drawable1 = BaseApplication.getContext().getResources().getDrawable(loading);
        Drawable drawable2 = BaseApplication.getContext().getResources().getDrawable(failed);
        displayImageOriginalSize(imageView, photoUrl, drawable1, drawable2);
    }

    public static void displayImageOriginalSize(final ImageView imageView,
                                                String photoUrl, Drawable loading, Drawable failed) {
        // Follows the same steps as displayImage; the only difference is this blank-URL branch,
        // which shows R.drawable.msg_pic_default instead of the failed drawable.
        if (imageView == null) {
            return;
        }
        if (StringUtil.isBlank(photoUrl)) {
            //使用默认头像
            imageView.setImageDrawable(BaseApplication.getContext().getResources().getDrawable(R.drawable.msg_pic_default));
            Util.printVerbose("无图片url，显示默认头像");
            return;
        }
        photoUrl = checkUrl(photoUrl);
        //为了能复用的图片不被复用，在复用时判断url是否相同，相同时就使用原来的图片作为占位图
        if (photoUrl.equals(imageView.getTag()) && imageView.getDrawable() != null) {
            loading = imageView.getDrawable();
        }
        imageView.setTag(photoUrl);

        Util.printVerbose("显示图片：" + photoUrl);
        RequestCreator requestCreator = PicassoUtil.Picasso().load(photoUrl);
        if(failed != null){
            requestCreator.error(failed);
        }
        if(loading != null){
            requestCreator.placeholder(loading);
        }
        requestCreator.into(imageView);
    }
}
