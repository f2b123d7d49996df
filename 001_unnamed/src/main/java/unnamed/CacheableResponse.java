/*
 * Abstract base for responses that carry a cacheable flag, a cache timestamp and a lazily created
 * string-keyed property map; subclasses supply the type name, the description and the supported,
 * empty and composite checks.
 */
package unnamed;

import androidx.annotation.Nullable;
import java.util.HashMap;

/**
 * Base class for cacheable responses with optional extra properties.
 *
 */
public abstract class CacheableResponse {
	
	public boolean cacheable = false;
	public long cacheTime;	
	/**
	 * Stays null until the first putProperty, so getProperty must treat a null map as having no
	 * entries.
	 */
	public HashMap<String, Object> properties;
	
	public boolean isCacheable() {
		return cacheable;
	}

	public void setCacheable(boolean cacheable) {
		this.cacheable = cacheable;
	}

	public abstract String getTypeName();
	
	public abstract String getDescription();
	
	public abstract boolean isSupported();
	
	public abstract boolean isEmpty();
	
	public abstract boolean isComposite();
	
	/**
	 * Never expires by default; subclasses may override this.
	 */
	public boolean isExpired() {
		return false;
	}

	@Nullable
	public Object getProperty(String key) {
		if (null == properties) {
			return null;
		}
		return properties.get(key);
	}
	
	public void putProperty(String key, Object value) {
		if (null == properties) {
			properties = new HashMap<String, Object>();
		}
		properties.put(key, value);
	}

	public long getCacheTime() {
		return cacheTime;
	}

	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}

		
}
