package unnamed;

import java.util.Arrays;

/**
 * An immutable key and value whose equality, hash and text form all depend on both parts.
 */
final class KeyValuePair {
    public final String key;
    public final Object value;
    KeyValuePair(String key, Object value){
        this.key = key;
        this.value = value;
    }
    @Override
    public boolean equals(Object comp){
        if (comp instanceof KeyValuePair) {
            KeyValuePair tuple = (KeyValuePair) comp;
            // A null key or value makes equals, hashCode and toString throw NullPointerException.
            return key.equals(tuple.key) && value.equals(tuple.value);
        }
        return false;
    }
    @Override
    public int hashCode() {
        // Hashes the two component hashes in order, so equal pairs always produce equal hashes.
        return Arrays.hashCode(new Integer[]{key.hashCode(), value.hashCode()});
    }
    @Override
    public String toString(){
        return "Key: "+key+" value: "+value.toString();
    }
}
