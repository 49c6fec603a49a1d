/*
 * Keeps the app's small persistent state and its bundled files in one place. Most methods are
 * store/load pairs over the single private SharedPreferences file named by APP_PREFERENCE. Objects
 * are saved there as Gson JSON strings, and a stored entry that no longer parses is removed on
 * load, so later loads return null instead of failing again. Other methods copy assets (the
 * database and the offline speech models) into app storage on first need, build paths under shared
 * external storage, and read the bundled city list and config. update2NewVersion ties several
 * stored values together: it reads and writes the download URL and the DownloadManager id so that
 * repeated calls for the same update neither restart nor duplicate the download.
 */
package com.lorvolia.xueyuan.common.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.account.ConfigWrap;
import com.lorvolia.xueyuan.common.Constant;
import com.lorvolia.xueyuan.common.entity.AgentInfo;
import com.lorvolia.xueyuan.exam.ExamSettings;
import com.lorvolia.xueyuan.location.LocationWrap;
import com.lorvolia.xueyuan.login.AccountWrap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

public class FileUtil {

    public static final String KEY_CONFIG_PHONE = "phone_requirement";
    /**
     * Result codes of update2NewVersion: START when a new download was enqueued, DOWNLOADING when
     * one for the same URL was already recorded, and INSTALL when a complete APK was found and the
     * installer was launched.
     */
    public static final int UPDATE_START = 1;
    public static final int UPDATE_DOWNLOADING = 2;
    public static final int UPDATE_INSTALL = 3;
    /**
     * Asset names that ensureTtsOfflineFile copies, under the same names, into the private "tts"
     * directory.
     */
    public static final String FILE_TTS_OFFLINE_TEXT_MODEL = "bd_etts_text.dat";
    public static final String FILE_TTS_OFFLINE_SPEECH_MODEL = "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat";
    /**
     * Used both as the asset name and as the name passed to getDatabasePath, so the bundled copy
     * lands at the path that database name resolves to.
     */
    public static final String FILE_DB = "drive.db";
    /**
     * One preference file backs every store/load pair here, so keys must stay distinct across
     * methods.
     */
    private static final String APP_PREFERENCE = "app_driver";
    /**
     * Folder directly under the external storage root that holds the image and temp subfolders.
     */
    private static final String BASE_DIR = "DriverLLSC";
    private static final String FILE_CONFIG = "config.properties";
    private static final String FILE_CITIES = "cities.json";

    public static boolean isMediaUnavailable() {
        // Any state other than mounted, including read-only, counts as unavailable, so the
        // directory helpers below return null instead of a path that cannot be written.
        return !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns a File in the public DCIM folder without creating the file itself, or null when
     * storage is not mounted. An empty name becomes the 17-digit timestamp from
     * TextUtil.getFileFormatTime plus ".jpg".
     */
    public static File getFileInDCIM(String fileName) {
        if (isMediaUnavailable()) return null;
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The result of mkdirs is not checked, so the caller gets a path even if the folder could
        // not be made.
        if (!dir.exists()) dir.mkdirs();
        if (TextUtil.isEmpty(fileName)) fileName = TextUtil.getFileFormatTime() + ".jpg";
        return new File(dir, fileName);
    }

    /**
     * Same contract as getFileInDCIM, but under BASE_DIR/image.
     */
    public static File getFileInAppImageDir(String fileName) {
        if (isMediaUnavailable()) return null;
        File dir = new File(Environment.getExternalStorageDirectory(), BASE_DIR + "/image");
        if (!dir.exists()) dir.mkdirs();
        if (TextUtil.isEmpty(fileName)) fileName = TextUtil.getFileFormatTime() + ".jpg";
        return new File(dir, fileName);
    }

    /**
     * Same contract under BASE_DIR/temp with a ".tmp" default suffix; this is the folder that
     * clearAppTempDir empties.
     */
    public static File getFileInAppTempDir(String fileName) {
        if (isMediaUnavailable()) return null;
        File dir = new File(Environment.getExternalStorageDirectory(), BASE_DIR + "/temp");
        if (!dir.exists()) dir.mkdirs();
        if (TextUtil.isEmpty(fileName)) fileName = TextUtil.getFileFormatTime() + ".tmp";
        return new File(dir, fileName);
    }

    public static void clearAppTempDir() {
        if (isMediaUnavailable()) return;
        File dir = new File(Environment.getExternalStorageDirectory(), BASE_DIR + "/temp");
        if (!dir.exists()) return;
        File[] list = dir.listFiles();
        // Deletes only direct entries; File.delete leaves any non-empty subfolder in place.
        for (File file : list) file.delete();
    }

    public static void storeLoginAccount(Context context, AccountWrap.Account account) {
        // A null account stores null, which SharedPreferences treats as removing the key, so the
        // next load returns null.
        String data = account == null ? null : new Gson().toJson(account);
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        sp.edit().putString("login_account", data).apply();
    }

    public static AccountWrap.Account loadLoginAccount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        String data = sp.getString("login_account", null);
        try {
            // With no stored value, data is null and Gson returns null, so a missing account and a
            // cleared one look the same to callers.
            AccountWrap.Account account = new Gson().fromJson(data, AccountWrap.Account.class);
            return account;
        } catch (JsonSyntaxException e) {
            // Drops the unparseable value so the next load returns null directly instead of
            // throwing again.
            sp.edit().remove("login_account").apply();
            return null;
        }
    }

    public static void storeAppVersion(Context context, int code) {
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        sp.edit().putInt("version_code", code).apply();
    }

    public static int loadAppVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        // Returns 0 when nothing was stored, which ensureDatabaseFile reads as an install older
        // than version 7.
        return sp.getInt("version_code", 0);
    }

    public static void storeSelectedCity(Context context, String city) {
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        sp.edit().putString("selected_city", city).apply();
    }

    public static String loadSelectedCity(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        // Falls back to Constant.DEFAULT_CITY when no city was stored.
        return sp.getString("selected_city", Constant.DEFAULT_CITY);
    }

    public static void storeLastExercise(Context context, int type, int subject, int chapter, int position) {
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        // Keeps one counter per type/subject/chapter triple. For example, type 1, subject 4,
        // chapter 2 stores under "last_exercise_1_4_2". loadLastExercise rebuilds the same key and
        // returns 0 for a position never saved.
        sp.edit().putInt("last_exercise_" + type + "_" + subject + "_" + chapter, position).apply();
    }

    public static int loadLastExercise(Context context, int type, int subject, int chapter) {
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        return sp.getInt("last_exercise_" + type + "_" + subject + "_" + chapter, 0);
    }

    public static void storeVipPagerTab(Context context, int tab) {
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        sp.edit().putInt("vip_pager_tab", tab).apply();
    }

    public static int loadVipPagerTab(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        return sp.getInt("vip_pager_tab", 0);
    }

    public static void storeExamPagerTab(Context context, int tab) {
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        sp.edit().putInt("exam_pager_tab", tab).apply();
    }

    public static int loadExamPagerTab(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        return sp.getInt("exam_pager_tab", 0);
    }

    public static void storeLocation(Context context, LocationWrap.Location location) {
        String data = location == null ? null : new Gson().toJson(location);
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        sp.edit().putString("sensor_location", data).apply();
    }

    public static LocationWrap.Location loadLocation(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        String data = sp.getString("sensor_location", null);
        try {
            return new Gson().fromJson(data, LocationWrap.Location.class);
        } catch (JsonSyntaxException e) {
            sp.edit().remove("sensor_location").apply();
            return null;
        }
    }

    public static void storeAgentInfo(Context context, AgentInfo info) {
        String data = info == null ? null : new Gson().toJson(info);
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        sp.edit().putString("agent_info", data).apply();
    }

    public static AgentInfo loadAgentInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        String data = sp.getString("agent_info", null);
        try {
            AgentInfo info = new Gson().fromJson(data, AgentInfo.class);
            return info;
        } catch (JsonSyntaxException e) {
            sp.edit().remove("agent_info").apply();
            return null;
        }
    }

    public static void storeExamSettings(Context context, ExamSettings settings) {
        String data = settings == null ? null : new Gson().toJson(settings);
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        sp.edit().putString("exam_settings", data).apply();
    }

    public static ExamSettings loadExamSettings(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        String data = sp.getString("exam_settings", null);
        try {
            return new Gson().fromJson(data, ExamSettings.class);
        } catch (JsonSyntaxException e) {
            sp.edit().remove("exam_settings").apply();
            return null;
        }
    }

    /**
     * Reads the cities.json asset into a flat, ordered map. The first member must be a name with a
     * string array. The second member's name is skipped; its value must be an object of groups,
     * each an object mapping names to string arrays. Each group name is stored with a null value
     * just before its entries, so iteration yields a group header followed by its items. For
     * example, {"hot":["A"],"all":{"G":{"X":["x1","x2"]}}} gives hot→[A], G→null, X→[x1, x2].
     */
    public static LinkedHashMap<String, List<String>> loadCities(Context context) {
        LinkedHashMap<String, List<String>> cities = new LinkedHashMap<>();
        try {
            AssetManager assets = context.getAssets();
            InputStream is = assets.open(FILE_CITIES);
            InputStreamReader in = new InputStreamReader(is, StandardCharsets.UTF_8);
            JsonReader reader = new JsonReader(in);
            reader.beginObject();
            String itemName = reader.nextName();
            List<String> itemList = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) itemList.add(reader.nextString());
            reader.endArray();
            cities.put(itemName, itemList);
            reader.nextName();
            reader.beginObject();
            while (reader.hasNext()) {
                // A repeated name overwrites the earlier value but keeps the earlier position,
                // since LinkedHashMap keeps first-insertion order.
                cities.put(reader.nextName(), null);
                reader.beginObject();
                while (reader.hasNext()) {
                    itemName = reader.nextName();
                    itemList = new ArrayList<>();
                    reader.beginArray();
                    while (reader.hasNext()) itemList.add(reader.nextString());
                    reader.endArray();
                    cities.put(itemName, itemList);
                }
                reader.endObject();
            }
            reader.endObject();
            reader.endObject();
            reader.close();
        } catch (IOException ignore) {
        }
        // On an IOException, including a missing asset or malformed JSON, the entries parsed so
        // far are returned, possibly none.
        return cities;
    }

    /**
     * Returns an empty Properties when the config asset is missing or unreadable, so getProperty
     * then yields null or the caller's default.
     */
    public static Properties loadConfig(Context context) {
        Properties config = new Properties();
        try {
            AssetManager assets = context.getAssets();
            InputStream is = assets.open(FILE_CONFIG);
            InputStreamReader in = new InputStreamReader(is, StandardCharsets.UTF_8);
            config.load(in);
            in.close();
        } catch (IOException ignore) {
        }
        return config;
    }

    /**
     * Reads the raw launcher icon fully into memory in 8 KB chunks; if reading fails, the bytes
     * read so far are returned.
     */
    public static byte[] getAppIconBytes(Context context) {
        Resources resources = context.getResources();
        InputStream is = resources.openRawResource(R.raw.ic_launcher);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int len;
            while ((len = is.read(buffer)) > 0) out.write(buffer, 0, len);
            is.close();
        } catch (IOException ignore) {
        }
        return out.toByteArray();
    }

    public static void ensureDatabaseFile(Context context) {
        File dbFile = context.getDatabasePath(FILE_DB);
        // A fresh install also takes the copy path, because the stored version defaults to 0.
        // Nothing here stores the version, so the copy repeats on each call until storeAppVersion
        // records 7 or more.
        boolean beforeVersion7 = loadAppVersion(context) < 7;
        if (!dbFile.exists() || beforeVersion7) {
            File dir = dbFile.getParentFile();
            if (!dir.exists()) dir.mkdirs();
            else {
                // The -shm and -wal files are SQLite's write-ahead sidecars; deleting them
                // together with the main file keeps an old journal from being applied to the fresh
                // copy.
                dbFile.delete();
                new File(dir, FILE_DB + "-shm").delete();
                new File(dir, FILE_DB + "-wal").delete();
            }
            // Copy errors are caught here and not passed to the caller.
            try (InputStream is = context.getAssets().open(FILE_DB);
                 OutputStream out = new FileOutputStream(dbFile)) {
                copyStream(is, out);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Copies until read reports end of stream. Neither stream is closed here; the callers'
     * try-with-resources blocks close them.
     */
    private static void copyStream(InputStream is, OutputStream os) throws Exception {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = is.read(buffer)) > 0) os.write(buffer, 0, len);
    }

    /**
     * Copies the speech model and then the text model from assets into the private "tts"
     * directory, skipping any that already exist, so repeated calls copy nothing once both are
     * present.
     */
    public static void ensureTtsOfflineFile(Context context) {
        AssetManager assets = context.getAssets();
        File dir = context.getDir("tts", Context.MODE_PRIVATE);
        File file = new File(dir, FILE_TTS_OFFLINE_SPEECH_MODEL);
        try {
            if (!file.exists()) {
                try (InputStream is = assets.open(FILE_TTS_OFFLINE_SPEECH_MODEL);
                     OutputStream out = new FileOutputStream(file)) {
                    copyStream(is, out);
                }
            }
            // file now names the text model, so the catch below deletes whichever model was being
            // copied when the failure happened and leaves a finished speech model in place.
            file = new File(dir, FILE_TTS_OFFLINE_TEXT_MODEL);
            if (!file.exists()) {
                try (InputStream is = assets.open(FILE_TTS_OFFLINE_TEXT_MODEL);
                     OutputStream out = new FileOutputStream(file)) {
                    copyStream(is, out);
                }
            }
        } catch (Exception ignore) {
            // A partly copied model is removed, so the existence check lets a later call copy it
            // again.
            file.delete();
        }
    }

    /**
     * Points at the same file ensureTtsOfflineFile writes; the path is returned whether or not
     * that copy has happened yet.
     */
    public static String getTtsSpeechFilePath(Context context) {
        File dir = context.getDir("tts", Context.MODE_PRIVATE);
        File file = new File(dir, FILE_TTS_OFFLINE_SPEECH_MODEL);
        return file.getAbsolutePath();
    }

    public static String getTtsTextFilePath(Context context) {
        File dir = context.getDir("tts", Context.MODE_PRIVATE);
        File file = new File(dir, FILE_TTS_OFFLINE_TEXT_MODEL);
        return file.getAbsolutePath();
    }

    public static void storeHasNewVersion(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        sp.edit().putBoolean("has_new_version", value).apply();
    }

    public static boolean loadHasNewVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        return sp.getBoolean("has_new_version", false);
    }

    public static void storeAPKDownloadUrl(Context context, String url) {
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        sp.edit().putString("apk_download_url", url).apply();
    }

    public static String loadAPKDownloadUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        // Null here and 0 from loadAPKDownloadId both mean no download is recorded, and
        // update2NewVersion relies on these defaults.
        return sp.getString("apk_download_url", null);
    }

    public static void storeAPKDownloadId(Context context, long id) {
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        sp.edit().putLong("apk_download_id", id).apply();
    }

    public static long loadAPKDownloadId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        return sp.getLong("apk_download_id", 0);
    }

    /**
     * The destination is "apk/" plus the URL's last path segment inside the app's external files
     * dir; for example, ".../app-2.1.apk" gives "apk/app-2.1.apk". A file there whose length
     * equals config.androidAPKSize counts as complete and is installed at once. Otherwise, a
     * stored URL equal to this one means a download is already under way.
     */
    public static int update2NewVersion(Context context, ConfigWrap.Config config) {
        String url = config.androidDownloadUrl;
        String path = "apk/" + url.substring(url.lastIndexOf("/") + 1);
        File destination = new File(context.getExternalFilesDir(null), path);
        if (destination.exists() && destination.length() == config.androidAPKSize) {
            FileUtil.installAPK(context, destination);
            return UPDATE_INSTALL;
        }
        String downloadingUrl = loadAPKDownloadUrl(context);
        long downloadId = loadAPKDownloadId(context);
        if (url.equals(downloadingUrl)) return UPDATE_DOWNLOADING;
        File folder = destination.getParentFile();
        if (folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();
            // Clears older APKs so the folder holds only the file for this URL.
            for (File file : files) file.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(context.getString(R.string.app_name));
        request.setDescription("应用程序下载中...");
        request.setDestinationInExternalFilesDir(context, null, path);
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Cancels the previously recorded download, if any; 0 is the "none" default.
        if (downloadId != 0) dm.remove(downloadId);
        // The URL and the new id are both saved, so the next call returns DOWNLOADING for this URL
        // and can cancel this download when a different URL arrives.
        storeAPKDownloadUrl(context, url);
        downloadId = dm.enqueue(request);
        storeAPKDownloadId(context, downloadId);
        return UPDATE_START;
    }

    public static void installAPK(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUriForFile(context, file), "application/vnd.android.package-archive");
        // NEW_TASK is required when context is not an Activity. The read grant lets the installer
        // open the content URI built by getUriForFile.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static Uri getFileUriForFile(File file) {
        return Uri.fromFile(file);
    }

    public static Uri getContentUriForFile(Context context, File file) {
        // The authority must match a FileProvider declared in the manifest whose paths cover the
        // file, or FileProvider.getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, Constant.FILE_PROVIDER_AUTHORITY, file);
    }

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return getFileUriForFile(file);
        return getContentUriForFile(context, file);
    }

    public static void storeExperienceTimes(Context context, int subject, int times) {
        // Subjects other than 1, 4 and 5 share one key, so their counts are stored together.
        String key = TextUtil.getExperienceTimesKey(subject);
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        sp.edit().putInt(key, times).apply();
    }

    public static int loadExperienceTimes(Context context, int subject) {
        String key = TextUtil.getExperienceTimesKey(subject);
        SharedPreferences sp = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        int times = sp.getInt(key, 0);
        return times;
    }

}
