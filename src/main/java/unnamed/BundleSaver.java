/*
 * Produces a saved-state Bundle for one of five sources, chosen by kind, with source cast to the
 * matching type. Kind 0 records a registry's registrations, launched keys and pending results.
 * Kind 1 copies a map of lists into parcelable array lists. Kind 2 advances host state and
 * dispatches ON_STOP, returning an empty bundle. Kind 3 delegates to the source, and any other
 * kind gathers a component's values and nested savers into one bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BundleSaver implements j52 {

    public final int kind;
    public final Object source;

    public BundleSaver(int i, Object obj) {
        kind = i;
        source = obj;
    }

    @Override
    public final Bundle a() {
        switch(kind) {
            case 0: {
                PresenterHolder composeHost = (PresenterHolder) source;
                Bundle bundle = new Bundle();
                nw worldRules = composeHost.registry;
                // Codes and keys are read from the same registrations map, so the two lists line
                // up position by position.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS",
                        new ArrayList<>((Collection<Integer>) worldRules.registrations.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS",
                        new ArrayList<>((Collection<String>) worldRules.registrations.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS",
                        new ArrayList<>((Collection<String>) worldRules.launchedKeys));
                // The pending results are copied into a new Bundle, so later changes to the
                // registry's bundle leave the saved one unchanged.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(worldRules.pendingResult));
                return bundle;
            }
            case 1: {
                b52 savedStateRegistryOwner = (b52) source;
                Map map = savedStateRegistryOwner.e();
                Bundle result = new Bundle();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    String str = (String) entry.getKey();
                    List list = (List) entry.getValue();
                    // An ArrayList is stored as it is; any other List is copied first, because
                    // putParcelableArrayList requires an ArrayList.
                    ArrayList arrayList = list instanceof ArrayList ? (ArrayList) list : new ArrayList<>(list);
                    result.putParcelableArrayList(str, arrayList);
                }
                return result;
            }
            case 2: {
                ActivityHost uiComposition = (ActivityHost) source;
                // Calls markState repeatedly until it returns false, and only then does the
                // lifecycle receive ON_STOP.
                while (ActivityHost.markState(((cn0) uiComposition.controller.host).m)) {
                }
                uiComposition.lifecycle.handleEvent(LifecycleEvent.ON_STOP);
                return new Bundle();
            }
            case 3: {
                on0 abstractDevToolsSession = (on0) source;
                return abstractDevToolsSession.S();
            }
            default: {
                f4 componentContext = (f4) source;
                // Current values from i are stored first, then each nested saver in g writes its
                // bundle; both go through y, before entries is turned into pairs.
                for (Map.Entry entry : (Set<Map.Entry>) MapUtils.copy((LinkedHashMap) componentContext.i).entrySet()) {
                    String str = (String) entry.getKey();
                    Object b = ((hg2) entry.getValue()).getValue();
                    componentContext.y(b, str);
                }
                for (Map.Entry entry : (Set<Map.Entry>) MapUtils.copy((LinkedHashMap) componentContext.g).entrySet()) {
                    String str = (String) entry.getKey();
                    Bundle state = ((j52) entry.getValue()).a();
                    componentContext.y(state, str);
                }
                final LinkedHashMap entries = (LinkedHashMap) componentContext.entries;
                pp1[] pp1Arr;
                // An empty entries map yields a zero-length array without building a list.
                if (entries.isEmpty()) {
                    pp1Arr = new pp1[0];
                } else {
                    ArrayList arrayList = new ArrayList(entries.size());
                    for (final Map.Entry entry2 : (Set<Map.Entry>) entries.entrySet()) {
                        final String s2 = (String) entry2.getKey();
                        final Object value = entry2.getValue();
                        arrayList.add(new pp1(s2, value));
                    }
                    pp1Arr = (pp1[]) arrayList.toArray(new pp1[0]);
                }
                final pp1[] array2 = pp1Arr;
                // Passes a copy of the pair array to a40.f, whose result is the returned bundle.
                return a40.f(Arrays.copyOf(array2, array2.length));
            }
        }
    }
}
