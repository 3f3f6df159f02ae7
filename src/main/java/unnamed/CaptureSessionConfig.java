/*
 * Holds the parts of a camera capture session: request builders, three surface lists, output
 * configurations, session options, an optional input configuration, a session type and a capture
 * request builder. The constructor wraps the three surface lists in unmodifiable views but keeps
 * requestBuilders as the ArrayList it was given. empty() assembles a config with no builders or
 * surfaces and freshly built options. getStages flattens each request builder's main stage and
 * shared stages into one read-only list.
 */
package unnamed;

import android.hardware.camera2.params.InputConfiguration;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CaptureSessionConfig {
    public static final List SUPPORTED_VALUES = Arrays.asList(1, 5, 3);
    public final ArrayList requestBuilders;
    public final List deferredSurfaces;
    public final List cameraSurfaces;
    public final List stateSurfaces;
    public final OutputConfigSet outputConfigs;
    public final SessionConfigOptions sessionConfig;
    public final InputConfiguration inputConfig;
    public final int sessionType;
    public final CaptureRequestBuilder captureBuilder;

    public CaptureSessionConfig(
        ArrayList requestBuildersList, 
        ArrayList deferredSurfacesList, 
        ArrayList cameraSurfacesList, 
        ArrayList stateSurfacesList, 
        SessionConfigOptions sessionConfig, 
        OutputConfigSet existingOutputConfigSet, 
        InputConfiguration inputConfig, 
        int i, CaptureRequestBuilder existingCaptureRequestBuilder)
    {
        requestBuilders = requestBuildersList;
        // These are unmodifiable views: callers cannot change the lists through the config, but
        // later changes to the passed ArrayLists still show through.
        deferredSurfaces = Collections.unmodifiableList(deferredSurfacesList);
        cameraSurfaces = Collections.unmodifiableList(cameraSurfacesList);
        stateSurfaces = Collections.unmodifiableList(stateSurfacesList);
        outputConfigs = existingOutputConfigSet;
        this.sessionConfig = sessionConfig;
        this.inputConfig = inputConfig;
        sessionType = i;
        captureBuilder = existingCaptureRequestBuilder;
    }

    /**
     * Every list starts empty, the output config set, input configuration and capture builder are
     * null, and the session type is 0. The nested options receive -1 and a bundle copied from a
     * freshly created provider.
     */
    public static CaptureSessionConfig empty() {
        ArrayList requestBuildersList = new ArrayList();
        ArrayList deferredSurfacesList = new ArrayList(0);
        ArrayList cameraSurfacesList = new ArrayList(0);
        ArrayList stateSurfacesList = new ArrayList(0);
        HashSet surfaceSet = new HashSet();
        MutableOptionSet mutableOptions = MutableOptionSet.create();
        ArrayList callbacks = new ArrayList<>();
        KeyValueBundle sourceBundle = OptionsProvider.create();
        Object defaultOptions = SessionConfigOptions.DEFAULT;
        // surfaces and callbacksCopy are copies of the empty set and list created just above, so
        // both start empty.
        ArrayList surfaces = new ArrayList(surfaceSet);
        ImmutableDeque options = ImmutableDeque.copyOf(mutableOptions);
        ArrayList callbacksCopy = new ArrayList<>(callbacks);
        KeyValueBundle emptyBundle = KeyValueBundle.EMPTY;
        ArrayMap copiedMap = new ArrayMap<>();
        ArrayMap sourceMap = sourceBundle.map;
        // The config gets its own copy of the bundle's entries.
        for (String key : (Set<String>) sourceMap.keySet()) {
            copiedMap.put(key, sourceMap.get(key));
        }
        // The new bundle wraps the copied map, so later changes to sourceBundle's map do not reach
        // this config.
        KeyValueBundle bundle = new KeyValueBundle(copiedMap);
        return new CaptureSessionConfig(
            requestBuildersList,
            deferredSurfacesList,
            cameraSurfacesList,
            stateSurfacesList,
            new SessionConfigOptions(
                    surfaces, 
                    options, 
                    -1, 
                    callbacksCopy, 
                    bundle), 
                    null,  
                    null, 
                    0,
                    null);
    }

    /**
     * The result follows the order of requestBuilders. For builders A and B it yields A's main
     * stage, A's shared stages, then B's main stage and B's shared stages. No builders gives an
     * empty list, and the result cannot be modified.
     */
    public final List getStages() {
        ArrayList arrayList = new ArrayList();
        Iterator itr = requestBuilders.iterator();
        while (itr.hasNext()) {
            CaptureRequestBuilder createSingleRequestBuilder = (CaptureRequestBuilder) itr.next();
            
            arrayList.add(createSingleRequestBuilder.mainStage);
            
            Iterator captureStagesIterator = createSingleRequestBuilder.sharedStages.iterator();
            while (captureStagesIterator.hasNext()) {
                CaptureStage captureStage = 
                    (CaptureStage) captureStagesIterator.next(); 
                
                arrayList.add(captureStage);
            }
        }
        return Collections.unmodifiableList(arrayList);
    }
}
