// Stand-in for the optimiser's copy of media3's ExtractorsFactory.
package extraction;

import android.net.Uri;
import java.util.Map;

public interface ExtractorFactory {
    ContainerExtractor[] createExtractors(Uri uri, Map<?, ?> responseHeaders);
}
