package unnamed;

import java.util.Map;

/**
 * Base of the Proto* value classes. Fields without a member of their own are kept in fieldData by
 * field number (null when there are none); the subclasses' equals and hashCode include it.
 */
public abstract class ProtoMessage {
    protected Map<Integer, Object> fieldData;
}
