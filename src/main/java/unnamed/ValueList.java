/*
 * Holds positional integer values and names next to a boolean flag; getFiveIndices reports where
 * the value 5 sits.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ValueList {

	private List<Integer> values = new ArrayList<Integer>();
	private List<String> names = new ArrayList<>();
	private boolean flag;
	public int size(){
		// Counts values only, not names.
		return values.size();
	}
	
	/**
	 * Collects the indices whose value is 5 and joins them with commas, so values [5, 2, 5] give
	 * "0,2"; if none match it returns an empty string.
	 */
	public String getFiveIndices(){
		List<String> vals = new ArrayList<>();
		for(int i = 0 ; i < values.size(); i++){
			Integer val = values.get(i);
			if(val == 5){
				vals.add(i + "");
			}
		}
		
		if(vals.size() == 0){
			return "";
		}else if(vals.size() == 1){
			return vals.get(0);
		}else{
			StringBuilder sb = new StringBuilder();
			for(int i = 0 ; i < vals.size(); i++){
				sb.append(vals.get(i));
				if(i != vals.size() -1){
					sb.append(",");
				}
			}
			return sb.toString();
		}
		
		
	}
	
	/**
	 * Inserts at pos and shifts later values; pos must be between 0 and size, or add throws
	 * IndexOutOfBoundsException.
	 */
	public void addValue(int pos ,int value){
		this.values.add(pos, value);
	}
	
	/**
	 * Same positional insert rule as addValue, applied to the separate names list.
	 */
	public void addName(int pos ,String name){
		this.names.add(pos, name);
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	
	public boolean isFlag(){
		return flag;
	}

	@Override
	public String toString() {
		return super.toString();
	}
	
}
