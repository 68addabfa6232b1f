/*
 * Shows a share popup and sends a link or a downloaded video to one chosen channel. onCreate reads
 * the share parameters from the launching intent's extras, shows or hides the in-app, TikTok and
 * Pinterest buttons, and gives each button a listener built with this activity. shareToTiktok
 * downloads the video and passes its local path to shareToPlatform as channel 4. shareToPlatform
 * adds tracking parameters to non-video links, branches on the channel number, logs the share to
 * the app and to Firebase Analytics, clears sharedContent and closes the activity.
 */
package com.alvera.app.scaffold.view.share;

import channel.ShareChannelNames;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.share.widget.ShareDialog;

import com.alvera.capp.R;
import com.facebook.share.model.ShareLinkContent;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.AppContainer;

import app.download.MediaDownloader;

import app.share.ShareActionListener;
import app.share.ShareChannelListener;
import app.share.TiktokShareListener;
import share.UrlEncoder;

import app.base.NavigationClickListener;

import app.intent.dispatch.IntentRouter;
import app.openapi.OpenApiHelper;

import com.facebook.internal.FacebookDialogBase;

import java.util.ArrayList;
import java.util.List;

import java.util.Objects;

public class ShareActivity extends Activity {

    /**
     * Fallback content for shareToPlatform when it is called with null content. This class only
     * reads it, and sets it back to null after each share that reaches the end of shareToPlatform.
     * Being static, it holds one value for every instance.
     */
    public static String sharedContent;
    /**
     * Read from the extras. When true, the TikTok button is shown and shareToPlatform skips the
     * utm parameters, so a local video path is passed on unchanged.
     */
    public boolean isVideo;
    /**
     * Remote address of the video that shareToTiktok downloads; it is null when the extras have no
     * url entry.
     */
    public String url;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // only for API 26
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        Bundle extras = getIntent().getExtras();
        // Without extras the method returns before setContentView, so no layout or listener is set
        // up, and only a touch through onTouchEvent closes the activity.
        if (extras == null) return;

        String obsDesignId = extras.getString("obsDesignId");
        isVideo = extras.getBoolean("isVideo");
        url = extras.getString("url");
        String title = extras.getString("title");
        String imageRemoteUrl = extras.getString("imageUrl");
        String resolutionType = extras.getString("resolutionType");
        String shareEventName = extras.getString("shareEventName");

        setContentView(R.layout.share_layout_two);

        View shareToAlvera = findViewById(R.id.share_to_alvera);
        // The share_to_alvera button needs a design id; without one it is removed from the layout
        // instead of getting a listener.
        if (obsDesignId == null) {
            shareToAlvera.setVisibility(View.GONE);
        } else {
            shareToAlvera.setOnClickListener(
                new ShareActionListener(this, obsDesignId, title, resolutionType, 0));
        }

        // The TikTok button is offered only for video shares. Its progress bar starts hidden, and
        // shareToTiktok shows it while the download runs.
        if (isVideo) {
            findViewById(R.id.share_tiktok).setVisibility(View.VISIBLE);
            findViewById(R.id.tiktok_progress).setVisibility(View.GONE);
            findViewById(R.id.share_tiktok).setOnClickListener(new TiktokShareListener(this, 0));
        } else {
            findViewById(R.id.share_tiktok).setVisibility(View.GONE);
        }

        // The Pinterest button is shown only when imageUrl was supplied. Its listener carries the
        // title, the image address and the event name.
        if (imageRemoteUrl != null) {
            findViewById(R.id.share_pinterest).setVisibility(View.VISIBLE);
            //分享到pinterest
            findViewById(R.id.share_pinterest).setOnClickListener(
                new ShareActionListener(this, title, imageRemoteUrl, shareEventName, 1));
        } else {
            findViewById(R.id.share_pinterest).setVisibility(View.GONE);
        }


        //背景阻止点击
        LinearLayout popLayout = findViewById(R.id.share_pop_layout);
        // Setting a click listener makes the popup layout clickable, so touches inside it are
        // consumed there and never reach onTouchEvent, which would close the activity.
        popLayout.setOnClickListener(new NavigationClickListener(24));
        findViewById(R.id.share_cancel).setOnClickListener(new TiktokShareListener(this, 1));
        // The four generic channel buttons differ only in the index, 0 to 3, passed to
        // ShareChannelListener along with the share event name.
        findViewById(R.id.share_first_bt).setOnClickListener(new ShareChannelListener(this, shareEventName, 0));
        findViewById(R.id.share_second_bt).setOnClickListener(new ShareChannelListener(this, shareEventName, 1));
        findViewById(R.id.share_third_bt).setOnClickListener(new ShareChannelListener(this, shareEventName, 2));
        findViewById(R.id.share_four_bt).setOnClickListener(new ShareChannelListener(this, shareEventName, 3));
    }

    @Override public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The TikTok flow restarts only for request code 0 with WRITE_EXTERNAL_STORAGE as the
        // first permission and that permission granted. The length checks cover the empty arrays
        // the platform delivers when a request is interrupted. A denial does nothing.
        if (requestCode == 0 && permissions.length > 0 && grantResults.length > 0
                && Objects.equals(permissions[0], Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            shareToTiktok();
        }
    }

    /**
     * 分享到tiktok
     * <p>
     * 1、先把视频下载到本地
     * 2、调用同享
     * ----工具类实现
     */
    public final void shareToTiktok() {
        // The progress bar is shown and the button disabled so a second tap cannot start another
        // download; onSuccess and onError restore both.
        findViewById(R.id.tiktok_progress).setVisibility(View.VISIBLE);
        findViewById(R.id.share_tiktok).setEnabled(false);
        MediaDownloader.downloadMp4(url, new MediaDownloader.DownloadCallback() {
            // The percentage is computed in long so large sizes do not overflow. For example,
            // 30,000,000 of 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50, where int
            // multiplication would pass 2,147,483,647. totalFileSize must be non-zero.
            @Override public void onProgress(int haveDownloadFileSize, int totalFileSize) {
                ((ProgressBar) findViewById(R.id.tiktok_progress)).setProgress((int) (haveDownloadFileSize * 100L / totalFileSize));
            }

            @Override public void onSuccess(String localMp4Path) {
                // Channel 4 is the TikTok branch of shareToPlatform, and the local file path
                // becomes its content. When isVideo is true, as it is whenever the TikTok button
                // was shown, no utm parameters are added.
                shareToPlatform(4, localMp4Path, null, null, null);
                findViewById(R.id.tiktok_progress).setVisibility(View.GONE);
                findViewById(R.id.share_tiktok).setEnabled(true);
            }

            // A failed download only restores the button and shows a toast; the activity stays
            // open, so the user can retry or pick another channel.
            @Override public void onError() {
                findViewById(R.id.tiktok_progress).setVisibility(View.GONE);
                Toast.makeText(ShareActivity.this, "download failed", Toast.LENGTH_SHORT).show();
                findViewById(R.id.share_tiktok).setEnabled(true);
            }
        });

    }

    /**
     * @param media imgUrl，用来拼接pinterest，在方法系统分享的时候传空
     */
    public final void shareToPlatform(int channel, String content, String description, String media, String shareEventName) {
        // Null content falls back to the static sharedContent. If that is also null, a toast is
        // shown and the method returns before any logging, clearing or finish, leaving the popup
        // open.
        if (content == null) {
            content = sharedContent;
        }
        if (content == null) {
            Toast.makeText(this, getResources().getString(R.string.capp_ff72e2522), Toast.LENGTH_SHORT).show();
            return;
        }

        final String utmSource = "app_share";
        // The channel's lower-cased name from ShareChannelNames serves as utm_medium here and as
        // the analytics label at the end.
        final String mediumStr = ShareChannelNames.getName(channel).toLowerCase();

        if (!isVideo) {
            Uri uri = Uri.parse(content);
            // only indicates start of query params
            String separator = uri.getQueryParameterNames().size() > 0 ? "&" : "?";
            content = content + separator + "utm_source=" + utmSource;
            content = content + "&utm_medium=" + mediumStr;
        }

        switch (channel) {
            case 1: // Facebook
                FacebookDialogBase dialog = new ShareDialog(this);
                ShareLinkContent.Builder linkBuilder = new ShareLinkContent.Builder();
                linkBuilder.setContentUrl(Uri.parse(content));
                dialog.show(linkBuilder.build());
                break;
            case 3: // WhatsApp
                PackageManager manager = getPackageManager();
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // getPackageInfo acts as the installed check. It throws NameNotFoundException
                    // when the package is absent, which skips the chooser and shows the toast; the
                    // method still logs and finishes afterwards.
                    manager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    intent.setPackage("com.whatsapp");
                    intent.putExtra(Intent.EXTRA_TEXT, content);
                    startActivity(Intent.createChooser(intent, "whats app"));
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(this, "Whatsapp is not installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2: // Twitter
                StringBuilder uri = new StringBuilder("https://twitter.com/intent/tweet?text=");
                String tweetText = "";
                String text = TextUtils.isEmpty(tweetText) ? " " : tweetText;
                // The tweet text and the link are URL-encoded with UrlEncoder before being
                // appended as query parameters of the web intent address.
                uri.append(UrlEncoder.encode(text));

                if (!TextUtils.isEmpty(content))
                    uri.append("&url=").append(UrlEncoder.encode(content));

                String title = "";
                if (!TextUtils.isEmpty(title))
                    uri.append("&via=").append(UrlEncoder.encode(title));

                String creator = "";
                if (!TextUtils.isEmpty(creator)) {
                    uri.append("&hastags=").append(UrlEncoder.encode(creator));
                }
                Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));

                // Each activity that resolves the web intent is checked, and the intent is pinned
                // to a package whose name starts with com.twitter, the last match winning. If none
                // matches, the intent stays unpinned and goes to any handler of the address, such
                // as a browser.
                final List<ResolveInfo> activities = this.getPackageManager().queryIntentActivities(twitterIntent, 0);
                for (final ResolveInfo app : activities) {
                    if (app.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
                        twitterIntent.setPackage(app.activityInfo.packageName);
                    }
                }
                startActivity(twitterIntent);
                break;
            case 6: // copy link
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("share", content);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, getResources().getString(R.string.capp_9a40ddd99), Toast.LENGTH_SHORT).show();
                break;
            case 5: // Pinterest
                try {
                    // Content, media and description are each URL-encoded into the pin-create
                    // address. setPackage restricts the intent to the Pinterest app, and the broad
                    // catch turns the exception thrown when that app cannot take the intent into
                    // the not-installed toast.
                    String pinterestUrl = String.format("https://www.pinterest.com/pin/create/button/?url=%s&media=%s&description=%s", UrlEncoder.encode(content),
                        UrlEncoder.encode(media), UrlEncoder.encode(description));
                    Intent pinterestIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pinterestUrl));
                    pinterestIntent.setPackage("com.pinterest");
                    startActivity(pinterestIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Pinterest is not installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4: // TikTok
                IntentRouter openApi = IntentRouter.create(this);
                // The one-element list holds the local video path received as content.
                ArrayList<String> videoList = new ArrayList<>();
                videoList.add(content);
                // findResolver is called again to read the package name. When there is no
                // resolver, no package name or no context from shareHelper, nothing is launched,
                // but the share is still logged and the activity finishes.
                if (openApi.findResolver() != null) {
                    String targetPackage = openApi.findResolver().getPackageName();
                    OpenApiHelper shareHandler = openApi.shareHelper;
                    if (!TextUtils.isEmpty(targetPackage)) {
                        Context context = shareHandler.context;
                        if (context != null) {
                            Bundle shareBundle = new Bundle();
                            // SDK version declared by the installed TikTok app, -1 if unknown
                            int platformSdkVersion = -1;
                            if (!TextUtils.isEmpty(targetPackage)) {
                                try {
                                    // The installed app's SDK version is read from the meta-data
                                    // of its authorize activity. If the activity or the key is
                                    // missing, the value stays -1 and only the base parameters
                                    // below are sent.
                                    ComponentName authComponent = new ComponentName(targetPackage,
                                        app.auth.ComponentNames.buildComponentClassName(targetPackage, "openauthorize.AwemeAuthorizedActivity"));
                                    ActivityInfo activityInfo = context.getPackageManager()
                                        .getActivityInfo(authComponent, PackageManager.GET_META_DATA);
                                    if (activityInfo != null) {
                                        Bundle metaData = activityInfo.metaData;
                                        if (metaData != null) {
                                            platformSdkVersion = metaData.getInt("BD_PLATFORM_SDK_VERSION", -1);
                                        }
                                    }
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Version 3 or higher gets the extended parameter set, including the
                            // video path list. The keys this block puts as null, such as client
                            // key, caller package and local entry, are overwritten by the base
                            // parameters that follow.
                            if (platformSdkVersion >= 3) {
                                shareBundle.putInt("_bytedance_params_type", 3);
                                shareBundle.putBundle("_bytedance_params_extra", null);
                                shareBundle.putString("_bytedance_params_from_entry", null);
                                shareBundle.putString("_aweme_params_caller_open_sdk_common_name", "opensdk-oversea-external");
                                shareBundle.putString("_aweme_params_caller_open_sdk_common_version", "0.2.1.0");
                                shareBundle.putString("_aweme_open_sdk_params_caller_local_entry", null);
                                shareBundle.putString("_aweme_open_sdk_params_client_key", null);
                                shareBundle.putString("_aweme_open_sdk_params_caller_package", null);
                                shareBundle.putString("_aweme_open_sdk_params_state", null);
                                Bundle mediaBundle = new Bundle();
                                mediaBundle.putStringArrayList("AWEME_EXTRA_VIDEO_MESSAGE_PATH", videoList);
                                // No image list is put into mediaBundle, so imagePaths is null.
                                // With one video path present, the identifier resolves to the
                                // video object name.
                                ArrayList<String> imagePaths = mediaBundle.getStringArrayList("AWEME_EXTRA_IMAGE_MESSAGE_PATH");
                                ArrayList<String> videoPaths = mediaBundle.getStringArrayList("AWEME_EXTRA_VIDEO_MESSAGE_PATH");
                                String videoIdentifier = videoPaths != null && videoPaths.size() != 0
                                    ? "com.ss.android.ugc.aweme.opensdk.share.base.TikTokVideoObject" : "";
                                mediaBundle.putString("_dyobject_identifier_",
                                    imagePaths != null && imagePaths.size() != 0
                                        ? "com.ss.android.ugc.aweme.opensdk.share.base.TikTokImageObject" : videoIdentifier);
                                shareBundle.putAll(mediaBundle);
                                shareBundle.putInt("_aweme_open_sdk_params_target_landpage_scene", 0);
                                shareBundle.putInt("_aweme_open_sdk_params_share_format", 0);
                            }
                            // These base parameters are sent for every version and name this app
                            // as the caller through its client key, its package name and its
                            // TikTokEntryActivity path.
                            shareBundle.putString("_aweme_open_sdk_params_client_key", shareHandler.clientKey);
                            shareBundle.putString("_aweme_open_sdk_params_caller_package", context.getPackageName());
                            shareBundle.putString("_aweme_open_sdk_params_caller_sdk_version", "1");
                            shareBundle.putString("_aweme_open_sdk_params_caller_local_entry",
                                context.getPackageName() + ".tiktokapi.TikTokEntryActivity");
                            shareBundle.putString("_aweme_params_caller_open_sdk_name", "opensdk-oversea-external");
                            shareBundle.putString("_aweme_params_caller_open_sdk_version", "0.2.1.0");
                            shareBundle.putString("extra", null);
                            shareBundle.putString("anchor_source_type", null);
                            shareBundle.putSerializable("_aweme_open_sdk_extra_share_options", null);
                            shareBundle.putInt("_aweme_open_sdk_params_share_format", 0);
                            // Hand the video over to TikTok's system share screen
                            Intent shareIntent = new Intent();
                            shareIntent.setComponent(new ComponentName(targetPackage,
                                "com.ss.android.ugc.aweme.share.SystemShareActivity"));
                            shareIntent.putExtras(shareBundle);
                            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to
                            // start an activity.
                            if (!(context instanceof Activity)) {
                                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            try {
                                context.startActivity(shareIntent);
                            } catch (Exception e) {
                                // TikTok could not be launched; the share is dropped silently
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        ((AppContainer) getApplication()).logClick("share_" + ShareChannelNames.getName(channel).toLowerCase(), null);
        if (shareEventName != null) {
            ((AppContainer) getApplication()).logClick(shareEventName, ShareChannelNames.getName(channel).toLowerCase());
        }

        // Firebase receives a share event whose content_type is the lower-cased channel name.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplication());
        Bundle bundle = new Bundle();
        bundle.putString("content_type", ShareChannelNames.getName(channel).toLowerCase());
        firebaseAnalytics.logEvent("share", bundle);
        // Clearing the static fallback keeps a later share from reusing this content; finish with
        // a fade then closes the popup.
        sharedContent = null;
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Any touch that reaches the activity, meaning one not consumed by a clickable view such as
     * the popup layout, closes it with the same fade used after a share.
     */
    @Override public final boolean onTouchEvent(MotionEvent event) {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        return true;
    }
}
