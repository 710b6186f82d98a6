/*
 * Reads and writes text in assets, arbitrary paths and the app's private storage, turning most
 * failures into log lines and fallback return values. One shared instance comes from MainApp
 * through getInstance. The Context given to the constructor is used only by the private-file
 * methods. The asset and path methods time themselves with ExecutionTimer and close their streams
 * through CommonUtils.closeQuietly in finally.
 */
package unnamed;

import android.content.Context;

import com.rendalia.lockscreen.MainApp;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils{

    /**
     * Set once by the constructor; readPrivateFile and writePrivateFile open files through it.
     */
    private Context context = null;
    public FileUtils(Context context){
        this.context = context;
    }

    public static FileUtils getInstance() {
        return MainApp.getInstance().getFileUtils();
    }

    /**
     * Read assets folder content.
     * 
     * @param context
     * @param name
     * @return
     */
    public String readAssets(Context context, String name) {
        ExecutionTimer timer = new ExecutionTimer();
        BufferedReader br = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // Uses the context passed in, not the stored field.
            InputStream is = context.getResources().getAssets().open(name);
            InputStreamReader inputReader = new InputStreamReader(is);
            br = new BufferedReader(inputReader);
            String line;
            // readLine strips line terminators and nothing adds them back, so a two-line asset
            // "a\nb" comes back as "ab".
            while ((line = br.readLine()) != null)
                stringBuilder.append(line);
            return stringBuilder.toString();
        } catch (Exception e) {
            LogUtil.info("FileUtils", "FileUtils.getFromAssets Exception:" + name);
        } catch (OutOfMemoryError e) {
            LogUtil.info("FileUtils", "FileUtils.getFromAssets OutOfMemoryError:" + name);
        } finally {
            // The finally block also runs after the return above, so the logged time includes
            // closing; a null reader makes closeQuietly a no-op.
            CommonUtils.closeQuietly(br);
            timer.logElapsedWithLabel("FileUtils.getFromAssets:" + name); 
        }        
        // The empty string is returned on failure, which callers cannot tell apart from an empty
        // file.
        return "";
    }

    /**
     * Read file content
     * 
     * @param name
     * @return
     */
    public String readFile(String name) {
        ExecutionTimer timer = new ExecutionTimer();
        BufferedReader br = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            InputStream is = new FileInputStream(new File(name));
            InputStreamReader inputReader = new InputStreamReader(is);
            br = new BufferedReader(inputReader);
            String line;
            // Lines are joined without separators, the same as in readAssets.
            while ((line = br.readLine()) != null)
                stringBuilder.append(line);
            return stringBuilder.toString();
        } catch (Exception e) {
            LogUtil.info("FileUtils", "FileUtils.readFile Exception:" + name);
        } catch (OutOfMemoryError e) {
            LogUtil.info("FileUtils", "FileUtils.readFile OutOfMemoryError:" + name);
        } finally {
            CommonUtils.closeQuietly(br);
            LogUtil.debug("FileUtils", "FileUtils.readFile used:" + timer.elapsedMillis() + "ms");
        }        
        return "";
    }

    /**
     * Save content to file
     * 
     * @param name
     * @param content
     */
    public void saveFile(String name,String content) {
        ExecutionTimer timer = new ExecutionTimer();
        FileOutputStream fos = null;
        try {
            // FileOutputStream truncates an existing file, and the content is encoded with the
            // platform default charset. A null content throws inside the try, and that is only
            // logged.
            fos = new FileOutputStream(new File(name));
            byte[] bytes = content.getBytes();
            fos.write(bytes);
        } catch (Exception e) {
            LogUtil.info("FileUtils", "FileUtils.saveFile Exception:" + name);
        }catch(OutOfMemoryError e) {
            LogUtil.info("FileUtils", "FileUtils.saveFile OutOfMemoryError:" + name);
        } finally {
            CommonUtils.closeQuietly(fos);
            LogUtil.debug("FileUtils", "FileUtils.saveFile used:" + timer.elapsedMillis() + "ms");         
        }
    }

    /**
     *  File exists
     * 
     * @param name
     * @return
     */
    public boolean fileExists(String name) {
        try {
            // new File(null) throws NullPointerException, so a null name reports false.
            File f = new File(name);
            return f.exists();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Read private file.
     * 
     * @param fileName
     * @return
     */
    public String readPrivateFile(String fileName) {
        try {
            // Names get a .txt suffix when they lack one, the same as in writePrivateFile, so both
            // methods refer to the same file.
            if (!fileName.endsWith(".txt")) {
                fileName = fileName + ".txt";
            }
            InputStream is = context.openFileInput(fileName);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            // Copies in 1024-byte chunks until read returns -1 at end of stream; the bytes are
            // then decoded with the platform default charset.
            while ((len = is.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            String message = outStream.toString();
            is.close();
            outStream.close();
            return message;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Null, unlike the empty string from the other readers, signals that the read failed.
        return null;
    }
    
    /**
     * Write private file.
     * 
     * @param fileName
     * @param content
     * @throws IOException 
     */    
    public void writePrivateFile(String fileName, String content) throws IOException {
        if (!fileName.endsWith(".txt")) {
            fileName = fileName + ".txt";
        }
        // Reinterprets the name's ISO-8859-1 bytes as UTF-8; a plain ASCII name such as notes.txt
        // comes out unchanged.
        byte[] bytes = fileName.getBytes("iso8859-1");
        String name = new String(bytes, "utf-8");
        // MODE_PRIVATE replaces any existing content, and IOExceptions here reach the caller
        // instead of being logged.
        FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
        fos.write (content.getBytes());
        fos.close();
    }
}
