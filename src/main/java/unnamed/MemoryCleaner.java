package unnamed;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Build;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A Memory Cleaner
 * 
 */
public class MemoryCleaner {
    final static Logger LOG = LoggerFactory.getLogger("CleanRAM");

    // A null name counts as a match
    static boolean containsAny(String fullFilled, String... matchs) {
        // A null pattern array matches nothing. A null entry in it makes contains throw.
        if (fullFilled == null) {
            return true;
        }
        if (matchs == null) {
            return false;
        }

        for (String item : matchs) {
            if (fullFilled.contains(item)) {
                return true;
            }
        }
        return false;
    }

    // A null name counts as a match
    static boolean startsWithAny(String fullFilled, String... matchs) {
        // A null pattern array matches nothing. A null entry in it makes startsWith throw.
        if (fullFilled == null) {
            return true;
        }
        if (matchs == null) {
            return false;
        }

        for (String item : matchs) {
            if (fullFilled.startsWith(item)) {
                return true;
            }
        }
        return false;
    }

    // A null name counts as a match
    static boolean equalsAny(String fullFilled, String... matchs) {
        // A null pattern array matches nothing. A null entry never equals a non-null name.
        if (fullFilled == null) {
            return true;
        }
        if (matchs == null) {
            return false;
        }

        for (String item : matchs) {
            if (fullFilled.equals(item)) {
                return true;
            }
        }
        return false;
    }

    static final Random random = new Random();

    public static long availableMemoryMb(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        // Bytes to MB with integer division, e.g. 536870912 bytes gives 512.
        return info.availMem / 1048576L;
    }

    /**
     * Logs each process with uid, pid and packages between start and end markers tagged with the
     * given label.
     */
    static void logProcesses(List<RunningAppProcessInfo> processes, String count) {
        LOG.debug(count + " start");
        if (processes != null) {
            for (RunningAppProcessInfo info : processes) {
                LOG.debug("    " + info.processName + " " + info.uid + "/" + info.pid + " ("
                        + StringUtils.join(info.pkgList, ",") + ")");
            }
        }
        LOG.debug(count + " end");
    }

    public static boolean isLowMemory(Context context) {
        // Low means under 30% free, using integer math: 300 of 1024 MB gives 29, which counts as
        // low.
        return availableMemoryMb(context) * 100 / totalMemoryMb(context) < 30;
    }

    /**
     * Null items are skipped, and a null value never matches.
     */
    public static boolean containsString(Collection<String> collection, String value) {
        for (String item : collection) {
            if (item != null && item.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Total physical memory in MB, 128 if it can't be read
     */
    public static long totalMemoryMb(Context context) {
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            String str = localBufferedReader.readLine();
            localBufferedReader.close();
            // The first meminfo line holds MemTotal in kB, and kB * 1024 / 1048576 gives MB, e.g.
            // 2048000 kB gives 2000. Only IOException falls back to 128; a malformed line throws.
            long mb = Long.valueOf(str.split("\\s+")[1]) * 1024L / 1048576L;
            return mb;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 128;
    }

    public static long cleanMemory(Context context) {
        // Fallback result of 10 to 29, returned when cleaning throws. It is set to 0 when no
        // process list is returned.
        long baseClean = 10 + random.nextInt(20);
        try {
            // Free memory before kill processes
            long beforeFree = availableMemoryMb(context);
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            // Processes to be cleaned
            List<RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
            if (processInfos != null && processInfos.size() > 0) {
                try {
                    // Sort for debug
                    Collections.sort(processInfos, new ProcessNameComparator());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                logProcesses(processInfos, "running");

                // Packages that can't be forced-stopped
                String prefix = context.getPackageName();
                String brand = Build.BRAND.toLowerCase(Locale.US);
                // Process names equal to any of these are kept, including the lowercased device
                // brand.
                String[] important = {
                        context.getPackageName(), "system", brand
                };
                // Packages that can't be forcely stopped
                String[] immutables = {
                    "com.rendalia."
                };
                String[] immutablePrefix = {
                        "com.android.", "android.", "com.android.systemui"
                };
                // A null stored list is replaced by an empty one. Installed input methods are
                // added so their packages count as ignored.
                List<String> ignore = NotificationManager2.getInstance().loadCleanIgnoredPackages();
                if (ignore == null) {
                    ignore = new ArrayList<String>();
                }
                InputMethodManager ipm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                List<InputMethodInfo> ipms = ipm.getInputMethodList();
                if (ipms != null) {
                    for (InputMethodInfo info : ipms) {
                        ignore.add(info.getPackageName());
                    }
                }

                List<RunningAppProcessInfo> filtered1 = new ArrayList<RunningAppProcessInfo>(processInfos.size());

                for (RunningAppProcessInfo info : processInfos) {
                    // Clean all processes that importance>200(Service/BackgroundProcess)
                    if (info.importance > RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        filtered1.add(info);
                    }
                }

                logProcesses(filtered1, "candidate");

                List<RunningAppProcessInfo> filtered2 = new ArrayList<RunningAppProcessInfo>(filtered1.size());
                for (RunningAppProcessInfo info : filtered1) {
                    String processName = info.processName;

                    // A null process name matches all three helpers, so it is kept.
                    if (equalsAny(processName, important) || // Critical
                            containsAny(processName, immutables) ||
                            startsWithAny(processName, immutablePrefix)) {
                        continue;
                    }

                    filtered2.add(info);
                }

                logProcesses(filtered2, "filter");

                List<RunningAppProcessInfo> killables = new ArrayList<RunningAppProcessInfo>(filtered2.size());

                for (RunningAppProcessInfo info : filtered2) {
                    for (String pkgName : info.pkgList) {
                        if (pkgName != null) {
                            if (pkgName.equals(prefix) || pkgName.contains("com.rendalia.") ||
                                    containsString(ignore, pkgName)) {
                                break;
                            }
                            killables.add(info);
                        }
                    }

                }

                logProcesses(killables, "ignore");

                // Kills by package name, which stops every background process of that package, not
                // only this one.
                for (RunningAppProcessInfo info : killables) {
                    for (String pkgName : info.pkgList) {
                        activityManager.killBackgroundProcesses(pkgName);
                        Thread.yield();
                    }
                }
                long afterFree = availableMemoryMb(context);
                // The reported amount is at least baseClean and is scaled by 1.2745, e.g. 100 MB
                // freed reports 127.
                long result = Math.max(baseClean, afterFree - beforeFree);
                result = (long) (result * 1.2745f);
                return result;
            }
            baseClean = 0;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return baseClean;
    }
}
