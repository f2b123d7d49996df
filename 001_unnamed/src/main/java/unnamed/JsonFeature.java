/*
 * Enables a JSON provider when the runtime's JSON feature property selects it. configure reads
 * that property, claims it for this runtime and registers JsonBodyProvider as both reader and
 * writer.
 */
package unnamed;

import javax.ws.rs.core.Configuration;
import javax.ws.rs.core.Feature;
import javax.ws.rs.core.FeatureContext;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;

import org.glassfish.jersey.CommonProperties;
import org.glassfish.jersey.internal.util.PropertiesHelper;

public class JsonFeature implements Feature {

    public static final String featureName = "hr";

    public boolean configure(FeatureContext context) {
        try {
            // find user set json provider feature, if not find, then use default json provider.
            Configuration config = context.getConfiguration();
            // featureName is passed as the default value, so an unset property also selects this
            // provider. Any other value returns false and registers nothing.
            String value = CommonProperties.getValue(config.getProperties(), config.getRuntimeType(),
                    CommonProperties.JSON_FEATURE, featureName, String.class);
            if (!featureName.equalsIgnoreCase(value)) {
                return false;
            }

            // Disable other JSON providers.
            context.property(PropertiesHelper.getPropertyNameForRuntime(CommonProperties.JSON_FEATURE, config.getRuntimeType()),  featureName);

            // Register JSON readers and writers.
            if (!config.isRegistered(JsonBodyProvider.class)) {
                context.register(JsonBodyProvider.class, MessageBodyReader.class, MessageBodyWriter.class);
            }
        } catch (final NoSuchMethodError ex) {}

        // This point is also reached after a NoSuchMethodError, so the feature reports itself
        // enabled even when registration was skipped.
        return true;
    }


}
