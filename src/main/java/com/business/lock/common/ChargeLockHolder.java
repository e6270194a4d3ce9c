/*
 * Decides whether this app holds the charge-lock ad slot by bidding against other installed apps
 * through one JSON file shared on external storage. The verdict is stored in prefs under
 * chargelock_holder, and isHolder reads it from there. initHolderState drives the flow: a
 * permission check, then prepareConfigFile, readConfig and parseConfig. parseConfig ranks the
 * file's package-weight entries, saves the verdict and rewrites the file through writeConfig. Each
 * step catches and logs its own exceptions, so a failure leaves either a default verdict or the
 * one saved before.
 */
package com.business.lock.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.business.lock.util.LogUtils;
import com.business.lock.util.PrefsUtils;
import com.business.lock.util.SystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helper for is charge lock holder.
 * <p/>
 * 通过外部存储上的共享配置文件按权重竞价产生充电锁广告的持有者
 */
public class ChargeLockHolder {

    /**
     * 初始化持有者状态
     */
    public static void initHolderState(Context context) {
        LogUtils.log("ChargeLockHolder", "initHolderState: ");
        // The file must be ready before readConfig runs. A read failure returns null, which
        // parseConfig treats like an empty file: it claims the slot and writes a fresh config.
        if (hasStoragePermission(context)) {  //已经有权限读写配置文件
            if (prepareConfigFile()) {   //分析文件是否满足读取条件
                //读取配置文件
                String configJson = readConfig();
                //解析内容
                parseConfig(configJson, context);
            } else {
                LogUtils.log("ChargeLockHolder", "read config file failed");
                //不是持有者
                saveHolderState(context, false);
            }
        } else {
            //默认持有者
            LogUtils.log("ChargeLockHolder", "no write external storage permission");
            saveHolderState(context, true);
        }
    }


    /**
     * 保存持有者状态
     */
    private static void saveHolderState(Context context, boolean isHolder) {
        PrefsUtils.putValue(context, "chargelock_holder", isHolder);
    }

    /**
     * 解析config并修改持有者
     */
    private static void parseConfig(String config, Context context) {
        // An exception while ranking, such as malformed JSON or a non-numeric weight from
        // Integer.valueOf, is caught below before any verdict is saved, so the previous verdict
        // and the file stay as they were.
        try {
            LogUtils.log("ChargeLockHolder", "parseConfig: 配置:" + config);
            if (TextUtils.isEmpty(config)) {  //配置为空，则默认为持有者
                LogUtils.log("ChargeLockHolder", "parseConfig config is null");
                //初始一个持有者
                saveHolderState(context, true);
                // Passes null because type 1 ignores the config argument and writes a list whose
                // only entry is this package with its own weight.
                writeConfig(null, context, 1);
            } else {
                String pkgName = context.getPackageName();
                // If the document has no packages array, nothing is saved or written and the old
                // verdict stands.
                JSONObject jsonObject = new JSONObject(config);
                //竞价列表信息
                JSONArray jsonArray = jsonObject.optJSONArray("packages");
                //sdk正常结构
                if (jsonArray != null) {
                    JSONArray sortResult = new JSONArray();
                    //获得本应用的权重
                    int thisAppWeight = LockAdConfig2.getAdPercent(context);
                    //1-只保留已安装应用的注册
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Entries are "package-weight" strings, and only the first hyphen splits
                        // them.
                        String pkgStr = jsonArray.getString(i);
                        int pkgWeightIndex = pkgStr.indexOf("-");
                        //兼容没有权重的旧配置，默认权重100
                        String pkg = pkgStr;
                        if (pkgWeightIndex == -1) {
                            // A bare entry "p" is kept as "p-100" in the rewritten list, while pkg
                            // keeps the bare name for the install check.
                            pkgStr += "-100";
                        } else {
                            //获取包名
                            pkg = pkgStr.substring(0, pkgWeightIndex);
                        }
                        //本地应用未安装则不保存注册指定包名
                        if (SystemUtils.isPackageInstalled(context, pkg)) {
                            sortResult.put(pkgStr);
                        }
                    }

                    // The test is a substring match on the whole serialized array, so any entry
                    // whose text contains this package name counts as present. Otherwise this app
                    // goes last with its current weight.
                    if (!sortResult.toString().contains(pkgName)) {  //如果都不包含包名，则保留自己信息，排在最后
                        sortResult.put(sortResult.length(), pkgName + "-" + thisAppWeight);
                    }

                    //2-根据权重判断自己是否为持有者
                    boolean isHolder = false;
                    // lost latches after any failed comparison against another app, so a later win
                    // cannot undo an earlier loss.
                    boolean lost = false;
                    int position = 0;
                    for (int i = 0; i < sortResult.length(); i++) {
                        String sortInfo = sortResult.getString(i);
                        //包名（-之前）
                        String packageName = sortInfo.substring(0, sortInfo.indexOf("-"));
                        //权重
                        int weightPercent = Integer.valueOf(sortInfo.substring(sortInfo.indexOf("-") + 1, sortInfo.length()));

                        if (pkgName.equals(packageName)) {  //本应用信息
                            if (i == 0) {   //本应用处于第一个位置则默认持有者
                                isHolder = true;
                                position = i;
                            } else {
                                position = i;
                            }
                        } else {   //其他应用信息
                            // A tie passes through >= only once this app already counts as holder;
                            // before that, > is needed. With this app at 80, [me-80, b-80] stays
                            // holder because 80>=80. [b-80, me-80] fails 80>80 and sets lost, so
                            // the verdict is false whatever follows.
                            isHolder = isHolder ? thisAppWeight >= weightPercent : thisAppWeight > weightPercent;
                            lost = lost || !isHolder;
                        }
                    }
                    // Both flags are needed, because isHolder reflects only the last comparison
                    // while lost remembers earlier ones. The next step writes this app's current
                    // weight into its recorded position, which stays 0 when no entry matched
                    // exactly.
                    saveHolderState(context, isHolder && !lost);
                    //更新本应用的权重
                    sortResult.put(position, pkgName + "-" + thisAppWeight);
                    //保存排序结果
                    jsonObject.put("packages", sortResult);
                    //记录写入配置的应用包名
                    jsonObject.put("ChargeLockHolder", pkgName);
                    // Writes the pruned and reweighted list, plus the name of the writing package,
                    // back to the shared file for other apps that read it.
                    writeConfig(jsonObject, context, 3);
                }
            }
        } catch (Exception e) {
            LogUtils.log("ChargeLockHolder", "parseConfig BOOM");
            e.printStackTrace();
        }
    }

    /**
     * 写入配置文件
     * type 1:初次写入本应用 2:追加本应用 3:写入更新后的配置
     */
    private static void writeConfig(JSONObject config, Context context, int type) {
        LogUtils.log("ChargeLockHolder", "writeConfig type =" + type + " " + config);

        FileOutputStream out = null;
        try {
            // FileOutputStream truncates on open, so every type replaces the whole file rather
            // than appending. The stream is closed in finally even when a write fails.
            out = new FileOutputStream(Environment.getExternalStorageDirectory()
                    + File.separator + "Android"
                    + File.separator + "data"
                    + File.separator + "com.bm.chargelock.config"
                    + File.separator + "sdk.cfg");

            String pkgName = context.getPackageName();
            switch (type) {
                case 1://初次加入权限竞价
                    JSONObject json = new JSONObject();
                    JSONArray sortResult = new JSONArray();
                    // For package p with weight 50 this writes {"packages":["p-50"]}.
                    sortResult.put(0, pkgName + "-" + LockAdConfig2.getAdPercent(context));
                    json.put("packages", sortResult);
                    out.write(json.toString().getBytes());
                    out.flush();
                    break;
                // Unlike type 1, this case needs a non-null config. A missing or empty list is
                // replaced by a new array before this app's entry is added at its end.
                case 2://追加本应用
                    //竞价结果列表
                    JSONArray sortResultArray = config.optJSONArray("packages");
                    if (sortResultArray == null || sortResultArray.length() <= 0) {
                        sortResultArray = new JSONArray();
                    }
                    sortResultArray.put(sortResultArray.length(), pkgName + "-" + LockAdConfig2.getAdPercent(context));
                    config.put("packages", sortResultArray);
                    out.write(config.toString().getBytes());
                    out.flush();
                    break;
                case 3://写入更新后的配置
                    LogUtils.log("ChargeLockHolder", "update new holder: " + config.toString());
                    out.write(config.toString().getBytes());
                    out.flush();
                    break;
            }

        } catch (Exception e) {
            LogUtils.log("ChargeLockHolder", "writeConfig config BOOM" + type);
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 检查和初始化文件夹
     */
    private static boolean prepareConfigFile() {
        // Returns true only when external storage is mounted and the file already exists or was
        // just created. mkdir makes just the last directory, so its parent must already exist.
        boolean result = false;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdDir = Environment.getExternalStorageDirectory();

                if (sdDir != null) {
                    File dir = new File(sdDir.getAbsolutePath() + File.separator + "Android" + File.separator + "data" + File.separator + "com.bm.chargelock.config");
                    if (!dir.exists()) {  //目录不存在则创建
                        if (dir.mkdir()) {
                            //新建文件
                            File file = new File(dir.getAbsolutePath(), File.separator + "sdk.cfg");
                            if (!file.exists()) {  //文件不存在，创建新文件
                                result = file.createNewFile();
                            } else {  //文件存在
                                result = true;
                            }
                        }
                    } else {   //目录存在
                        File file = new File(dir.getAbsolutePath(), File.separator + "sdk.cfg");
                        if (file.exists() || file.createNewFile()) {  //文件存在或已创建
                            result = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.log("ChargeLockHolder", "initConfig BOOM");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取sdk.cfg
     */
    private static String readConfig() {
        // Returns null when the file cannot be opened or read and an empty string for an empty
        // file; parseConfig treats both as having no config.
        String result = null;
        FileInputStream fileInputStream = null;
        try {
            File file = new File(
                    Environment.getExternalStorageDirectory()
                            + File.separator + "Android"
                            + File.separator + "data"
                            + File.separator + "com.bm.chargelock.config"
                            + File.separator + "sdk.cfg");
            fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int length;
            StringBuilder builder = new StringBuilder();
            while ((length = fileInputStream.read(buffer)) != -1) {
                builder.append(new String(buffer, 0, length, "utf-8"));
            }
            result = builder.toString();
        } catch (Exception e) {
            LogUtils.log("ChargeLockHolder", "readConfig BOOM");
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 是否有充电锁的广告展示权限
     */
    public static boolean isHolder(Context context) {
        // Reads as true when initHolderState never stored a verdict.
        return (boolean) PrefsUtils.getValue(context, "chargelock_holder", true);
    }

    /**
     * 是否有写外部存储的权限
     */
    private static boolean hasStoragePermission(Context context) {
        // Only the write permission is checked, and initHolderState uses it to gate both reading
        // and writing the shared file.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

}
