// Rewrites support-library AARs to AndroidX with the jetifier (com.android.tools.build.jetifier:
// jetifier-processor, on the antrun plugin classpath). Run by android-res.sh as a single-file
// program: java -cp <classpath> Jetify.java <in.aar> <out.aar> [<in.aar> <out.aar> ...]
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        // The booleans are positional; each trailing comment names the parameter it fills.
        Processor processor = Processor.Companion.createProcessor4(config,
                false,  // reversedMode
                false,  // rewritingSupportLib
                true,   // useFallbackIfTypeIsMissing
                false,  // allowAmbiguousPackages
                true,   // stripSignatures
                null,   // dataBindingVersion
                TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        // Linked set, so the mappings keep the order they were given in.
        Set<FileMapping> files = new LinkedHashSet<>();
        // Arguments are read in pairs, input then output. An odd last argument is ignored: with
        // five, pairs (0,1) and (2,3) run and argument 4 is dropped.
        for (int i = 0; i + 1 < args.length; i += 2) {
            files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        processor.transform2(files, true, false);
    }
}
