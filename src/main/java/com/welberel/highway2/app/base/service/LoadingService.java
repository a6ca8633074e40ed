/*
 * Keeps an app-update APK downloaded and hands it to the installer, driven from a started service.
 * Each start checks whether notifications are enabled and opens the settings screen if not, then,
 * unless a download is already running, probes on an IO thread how much of the APK is on disk and
 * how large the remote file is. The result returns on the main thread to downLoadFile, which
 * either installs the complete file or starts a DownloadUtil download. Download callbacks post
 * progress, success and failure notifications through shared builders and flip the static
 * isDownLoading flag that gates later starts.
 */
package com.welberel.highway2.app.base.service;

import android.app.AlertDialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.network.NetUtils;
import com.welberel.highway2.app.base.receiver.NotificationBroadcastReceiver;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.AppUtil;
import com.welberel.highway2.app.util.DownloadUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoadingService extends IntentService {

    /**
     * Last progress value shown, so the progress notification is re-posted only when the integer
     * percentage changes; starts at 0.
     */
    private int percent = 0;

    /**
     * Channel id used by getNotificationBuilder on Android 8.0 and later for every notification
     * this service posts.
     */
    public static final String CHANNEL_ID = "update_install_channel_02";
    private static final String CHANNEL_NAME = "Default Channel";
    private static final String CHANNEL_DESCRIPTION = "this is default channel!";
    /**
     * Filled lazily by getNotificationManager, while nm is set in onCreate; both hold the same
     * system service.
     */
    NotificationManager mNotificationManager;
    /**
     * The progress notification uses this id; success and failure both post under
     * NOTIFY_ID_DOWNSUCCESS, so whichever comes later replaces the other.
     */
    public static final int NOTIFY_ID_DOWNING = 1000;
    public static final int NOTIFY_ID_DOWNSUCCESS = 1001;
    NotificationManager nm;
    /**
     * Static, so it is shared by every instance. It turns true only on the first progress callback
     * below 100, so starts arriving before that still reach updateApk. It turns false at 100 or on
     * failure.
     */
    public static boolean isDownLoading=false;

    public LoadingService(String name) {
        super(name);
    }

    /**
     * The framework creates services through a public no-argument constructor, so this one must
     * stay.
     */
    public LoadingService() {
        super("MyService");
    }

    /**
     * Starts the service with a bare explicit intent; each call runs onStart again, which
     * re-checks notifications and the download flag.
     */
    public static void startUploadImg(Context context) {
        Intent intent = new Intent(context, LoadingService.class);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The notification methods use nm directly, which is valid because the framework always
        // calls onCreate before onStart.
        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        // The super call keeps IntentService's queuing of the start intent; the update work itself
        // runs from this method.
        super.onStart(intent, startId);

        // If notifications are off, the user is sent to the app's notification settings, but the
        // update check below still runs either way.
        boolean hasnotice = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
        Log.i("loading", "LoadingService检测通知权限" + hasnotice);
        if (!hasnotice) {
            try {
                Intent settingsIntent = new Intent();
                // Android 8.0+ uses the public action with EXTRA_APP_PACKAGE; 5.0 to 7.x use the
                // same action string with "app_package" and "app_uid" extras; below 5.0 nothing is
                // opened. Any exception is swallowed so the download check still runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    settingsIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    settingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getApplication().getPackageName());
                    startActivity(settingsIntent);

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //5.0
                    settingsIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    settingsIntent.putExtra("app_package", getApplication().getPackageName());
                    settingsIntent.putExtra("app_uid", getApplication().getApplicationInfo().uid);
                    startActivity(settingsIntent);
                }

            } catch (Exception e) {

            }
        }


        if (!isDownLoading) updateApk();
    }

    private void updateApk() {

        // Runs the probe on Schedulers.io() because the blocking OkHttp call cannot run on the
        // main thread; the single emitted result is consumed on the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                OkHttpClient client = new OkHttpClient();
                long contentLength = 0;
                long fileLength = 0;
                // The APK name is built from the stored version here, in downLoadFile and in
                // downLoadFileapk; all three must produce the same path.
                String fileName = GlobalData.getInstance().getDownloadapkversion() + ".apk";

                if (new File(Constants.NEW_VERSION_SOFTWARE_DIR.getAbsolutePath(), fileName).exists()) {
                } else {
                }
                File downloadFile = new File(Constants.NEW_VERSION_SOFTWARE_DIR.getAbsolutePath(), fileName);
                Log.i("loading", downloadFile.getAbsolutePath());
                // An existing file's length becomes the start position; otherwise an empty file is
                // created. A failed creation is also treated as length 0.
                if (downloadFile.exists()) {
                    fileLength = downloadFile.length();
                } else {
                    try {
                        downloadFile.createNewFile();
                        fileLength = 0;
                    } catch (IOException e) {
                        fileLength = 0;
                    }
                }


                // A plain GET with no Range header; only the Content-Length is read, and the
                // response is closed without consuming the body.
                Request request = new Request.Builder()
                        .url(GlobalData.getInstance().getDownloadapkurl())
                        .build();


                try {
                    Response response = client.newCall(request).execute();


                    if (response != null && response.isSuccessful()) {

                        // OkHttp reports -1 when the length is unknown; a failed or unsuccessful
                        // request leaves contentLength at 0.
                        contentLength = response.body().contentLength();

                        response.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Both longs are packed as "local,remote", for example "1048576,2097152", and
                // split again by the consumer.
                emitter.onNext(fileLength+","+contentLength);

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String aLong) {


                        String[] value=aLong.split(",");
                        // Parses the two parts back to longs and passes the local length as the
                        // start position and the remote length as the expected size.
                        downLoadFile(GlobalData.getInstance().getDownloadapkurl(), Long.parseLong(value[0]), Long.parseLong(value[1]));

                    }
                });


        // Logged as soon as subscribe returns, before the background probe has finished.
        Log.i("loading", "downLoadFile");
    }




    /**
     * Builds the ongoing, silent progress notification. Both byte counts are cast to int for the
     * progress bar, so sizes past Integer.MAX_VALUE do not fit.
     */
    private void createNotification(long totalByteCount,long currentByteCount,int progress){
        NotificationCompat.Builder builder = null;


        builder = getNotificationBuilder();
        builder.setSound(null);
        long[] vibrationPattern = new long[]{0l};
        builder.setVibrate(vibrationPattern);
        builder.setSmallIcon(R.mipmap.shulutong_new_icon);

        RemoteViews mRemoteViews = new RemoteViews(getPackageName(), R.layout.downloading_layout);

        mRemoteViews.setProgressBar(R.id.pb, (int) totalByteCount, (int) currentByteCount, false);

        mRemoteViews.setTextViewText(R.id.tv_progress, progress + "%");

        builder.setOngoing(true);

        Notification notification = builder.build();
        // The custom RemoteViews is assigned to contentView after build(), replacing the builder's
        // default layout.
        notification.contentView = mRemoteViews;
        nm.notify(NOTIFY_ID_DOWNING,notification);

    }

    /**
     * Tapping it broadcasts "notification_clicked" to NotificationBroadcastReceiver with the
     * layout id as the "type" extra. FLAG_ONE_SHOT lets the PendingIntent fire once. The progress
     * notification is removed before this one is posted.
     */
    private void createNotificationsucess(long totalByteCount,long currentByteCount,int progress) {

        Intent intent1 = new Intent(this, NotificationBroadcastReceiver.class);
        intent1.setAction("notification_clicked");
        intent1.putExtra("type", R.layout.downloading_layout);
        PendingIntent intent = null;


            intent = PendingIntent.getBroadcast(this, 0, intent1, PendingIntent.FLAG_ONE_SHOT);


        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = null;

        builder = getNotificationBuilder();
        builder.setSmallIcon(R.mipmap.shulutong_new_icon);

        RemoteViews mRemoteViews = new RemoteViews(getPackageName(), R.layout.downloading_layout);

        mRemoteViews.setProgressBar(R.id.pb, (int) totalByteCount, (int) currentByteCount, false);

        mRemoteViews.setTextViewText(R.id.tv_progress, progress + "%");

        builder.setOngoing(false);
        builder.setContentIntent(intent);


        builder.setSound(soundUri);
        builder.setAutoCancel(true);

        Notification notification = builder.build();
        notification.contentView = mRemoteViews;
        nm.cancel(NOTIFY_ID_DOWNING);
        nm.notify(NOTIFY_ID_DOWNSUCCESS,notification);

    }

    /**
     * Same click broadcast and id as the success notification, but the progress text shows msg,
     * and the bar keeps whatever the layout defines.
     */
    private void createNotificationFail(String msg) {


        Intent intent1 = new Intent(this, NotificationBroadcastReceiver.class);
        intent1.setAction("notification_clicked");
        intent1.putExtra("type", R.layout.downloading_layout);
        PendingIntent intent = null;


            intent = PendingIntent.getBroadcast(this, 0, intent1, PendingIntent.FLAG_ONE_SHOT);


        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = null;

        builder = getNotificationBuilder();
        builder.setSmallIcon(R.mipmap.shulutong_new_icon);

        RemoteViews mRemoteViews = new RemoteViews(getPackageName(), R.layout.downloading_layout);



        mRemoteViews.setTextViewText(R.id.tv_progress, msg);

        builder.setOngoing(false);
        builder.setContentIntent(intent);


        builder.setSound(soundUri);
        builder.setAutoCancel(true);

        Notification notification = builder.build();
        notification.contentView = mRemoteViews;
        nm.cancel(NOTIFY_ID_DOWNING);
        nm.notify(NOTIFY_ID_DOWNSUCCESS,notification);

    }

    /**
     * On Android 8.0+ the channel is created on every call; re-creating an existing channel only
     * updates its name and description, so importance and sound stay as first created.
     */
    @NonNull
    private NotificationCompat.Builder getNotificationBuilder() {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);


            notificationChannel.canBypassDnd();//可否绕过，请勿打扰模式
            notificationChannel.enableLights(true);//闪光
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏时不显示通知
            notificationChannel.setLightColor(Color.RED);//指定闪光是的灯光颜色
            notificationChannel.canShowBadge();
            notificationChannel.enableVibration(false);

            notificationChannel.getAudioAttributes();

            notificationChannel.getGroup();
            notificationChannel.setBypassDnd(true);
            long[] vibrationPattern = new long[]{0l};

            notificationChannel.setVibrationPattern(vibrationPattern);

            notificationChannel.shouldShowLights();

            // The channel is silent and does not vibrate, so frequent progress updates post
            // without alerting.
            notificationChannel.setSound(null, null);


            getNotificationManager().createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(this, CHANNEL_ID);


        } else {
            // Before 8.0 there are no channels, so priority and sound are set on the builder
            // instead.
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(Notification.PRIORITY_HIGH);
            builder.setSound(null);
        }
        return builder;
    }


    private NotificationManager getNotificationManager() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }


    /**
     * Installs when the remote size is known and equals the local length, for example 2097152 and
     * 2097152; otherwise it downloads, for example with 1048576 of 2097152. A remote size of 0
     * from a failed probe never installs. With no network nothing happens and no notification is
     * shown.
     */
    public void downLoadFile(String url, long startPos, long contentLength) {
        String fileName = GlobalData.getInstance().getDownloadapkversion() + ".apk";
        File file = new File(Constants.NEW_VERSION_SOFTWARE_DIR.getAbsolutePath(), fileName);
        Log.i("loading", file.getAbsolutePath());
        if (contentLength != 0 && contentLength == startPos) {
            AppUtil.installApk(this, file);
        } else {
            if (NetUtils.isNetworkAvailable(this))
                downLoadFileapk(url, startPos, contentLength);
        }

    }




    public <T> void downLoadFileapk(String url, long startPos, long contentLength) {


        String fileName = GlobalData.getInstance().getDownloadapkversion() + ".apk";
        File file = new File(Constants.NEW_VERSION_SOFTWARE_DIR.getAbsolutePath(), fileName);
        String path = file.getAbsolutePath();


        Log.i("loading", url);
        // The download writes to the same APK path; its callbacks drive the notifications and
        // isDownLoading.
        DownloadUtil.get().download(url,path, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String downloadedPath) {
                File f = new File(path);

                Log.i("loading", "onDownloadSucc,path" + path);

                f.renameTo(file);
                // Both notifications are cleared before the installer is launched.
                nm.cancel(NOTIFY_ID_DOWNING);
                nm.cancel(NOTIFY_ID_DOWNSUCCESS);

                // Installer errors are only logged, so a failure to launch does not throw out of
                // the callback.
                try {
                    AppUtil.installApk(LoadingService.this, file);
                } catch (Exception e) {
                    Log.i("loading", "启动安装报错,msg" + e.getMessage());
                }
            }

            @Override
            public void onDownloading(int progress, long currentByteCount, long totalByteCount) {
                Log.i("loading", "onDownloadProgress,progress=" + progress + ",currentByteCount=" + currentByteCount + ",totalByteCount=" + totalByteCount);

                // Progress 100 counts as done: the flag is cleared and the success notification
                // replaces the progress one.
                if (progress==100) {
                    isDownLoading=false;
                    createNotificationsucess(totalByteCount,progress,100);
                }else {
                    isDownLoading=true;
                    // Throttles updates; for example, many chunks reporting 37 post once, and the
                    // first 38 posts again.
                    if(percent!=progress) {
                       percent=progress;
                       createNotification(totalByteCount, currentByteCount, percent);

                    }
                }



            }

            @Override
            public void onDownloadFailed(Exception e) {
                Log.i("loading","onDownkoadFail,msg"+e.getMessage());
                createNotificationFail("下载失败，请重试");
                isDownLoading=false;
            }


        });
    }


    /**
     * Asks before downloading; confirming calls downLoadFileapk, and cancelling does nothing.
     */
    public void showwifidialog(String message, final String fileurl, final long startPos, final long contentLength) {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this.getApplication());
        normalDialog.setTitle("下载更新");
        normalDialog.setMessage(message);
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downLoadFileapk(fileurl, startPos, contentLength);
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示

        AlertDialog dialog = normalDialog.create();
        // The dialog is built from the application context, so it needs an overlay window type:
        // TYPE_APPLICATION_OVERLAY on 8.0+ and TYPE_SYSTEM_ALERT before. Both require the overlay
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }

}
