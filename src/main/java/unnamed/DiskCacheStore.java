/*
 * Stores and reads strings in a DiskLruCache under the Md5.encode form of the caller's key. store
 * writes the value's bytes into entry slot 0 through an editor and commits, and load reads slot 0
 * back into a String. Both methods print IO failures instead of throwing.
 */
package unnamed;

import com.jerome.bitmapcache.disklrucache.DiskLruCache;
import com.jerome.bitmapcache.utils.IoUtils;
import com.jerome.bitmapcache.utils.Md5;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiskCacheStore implements DataReader, DataWriter {
	
	private DiskLruCache cache;
	public DiskCacheStore(DiskLruCache cache){
		this.cache = cache;
	}
	
	
	/**
	 * Returns null when the entry is absent or reading it fails.
	 */
	public String load(String key){
		String result = null;
		key = Md5.encode(key);
		DiskLruCache.Snapshot get = null;
		try {
			get = cache.get(key);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A failed lookup also leaves the snapshot null, so errors and misses look the same to the
		// caller.
		if(null != get){
			InputStream in = get.getInputStream(0);
			try{
				byte[] buffer = IoUtils.transfer(in);
				
				//turn the bytes into a string
				result = new String(buffer);
			}catch(Exception e){
				e.printStackTrace();
			}finally {
				// Closing the snapshot releases its streams whether or not reading succeeded.
				get.close();
			}
		}
		return result;
	}
	
	
	
	public void store(String key, String value){
		OutputStream out = null;
		String op = value;
		// Uses the platform default charset, matching the new String in load.
		byte[] bt = op.getBytes();
        InputStream in = new ByteArrayInputStream(bt);
        key = Md5.encode(key);
        try{
        	DiskLruCache.Editor editor = cache.edit(key);
        	out = editor.newOutputStream(0);
			long count = IoUtils.copy(in, out);
			System.out.println("count is " + count);
			out.flush();
			// The written bytes become the entry's value only once the edit is committed.
			editor.commit();
        }catch(IOException e){
        	e.printStackTrace();
        }finally {
			IoUtils.closeStream(out);
		}
	}

}
