/*
 * Geometry item typed "FeatureCollection" that holds a list of CandleShape features, starting
 * empty and exposed through a public field and getter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

@JsonType(typeName = "FeatureCollection", orders = { "type", "bbox", "coordinates" })
public class FeatureCollection extends GeometryItem {
	public List<CandleShape> features = new ArrayList<>();

	public List<CandleShape> getFeatures() {
		return features;
	}

	public FeatureCollection() {
		super("FeatureCollection");
	}

}
