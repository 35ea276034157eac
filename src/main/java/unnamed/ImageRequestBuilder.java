/*
 * Collects image-request settings and turns them into an ImageLoadRequest. It can start from
 * scratch for a context or from an existing request. build() fills every unset value from the
 * defaults, from the context, or from fixed fallbacks. Only the values set explicitly on the
 * builder are recorded in DefinedOptions, so a rebuilt request can tell them apart from derived
 * ones.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ImageRequestBuilder {
    public final Context context;
    public final List transformations;
    public RequestDefaults defaults;
    public SizeSource diskCacheKeyLoader;
    public ScaleMode diskCachePolicy;
    public final boolean allowHardware;
    public final boolean allowRgb565;
    public HostLifecycle lifecycle;
    public SizeSource imageLoader;
    public ScaleMode memoryCachePolicy;
    public Object data;
    public final HeaderBuilder memoryCacheKey;
    public final LinkedHashMap parameters;
    public final ExtrasBuilder headers;
    public PrecisionMode scale;
    public LoadTarget target;

    /**
     * Copies an existing request for possibly another context. The parameters map is copied into a
     * new LinkedHashMap, so later edits here do not touch the source request's map.
     */
    public ImageRequestBuilder(ImageLoadRequest request, Context context) {
        this.context = context;
        this.defaults = request.defaults;
        this.data = request.data;
        this.target = request.target;
        DefinedOptions defined = request.defined;
        this.scale = defined.precision;
        this.transformations = request.transformations;
        this.memoryCacheKey = request.headers.newBuilder();
        Map other = request.parameters.entries;
        this.parameters = new LinkedHashMap(other);
        this.allowHardware = request.allowHardware;
        this.allowRgb565 = request.allowRgb565;
        ExtraMap extras = request.extras;
        this.headers = new ExtrasBuilder(extras);
        this.imageLoader = defined.sizeResolver;
        this.memoryCachePolicy = defined.scale;
        // The lifecycle, size source and scale are resolved per context. They are kept only when
        // the very same context instance is passed, and otherwise cleared so build() derives them
        // again.
        if (request.context != context) {
            this.lifecycle = null;
            this.diskCacheKeyLoader = null;
            this.diskCachePolicy = null;
        } else {
            this.lifecycle = request.lifecycle;
            this.diskCacheKeyLoader = request.sizeResolver;
            this.diskCachePolicy = request.scale;
        }
    }

    /**
     * A fresh builder: defaults come from DefaultValues, hardware and RGB565 are both allowed, and
     * nothing is explicitly defined.
     */
    public ImageRequestBuilder(Context context) {
        this.context = context;
        this.defaults = DefaultValues.INSTANCE;
        this.data = null;
        this.target = null;
        this.scale = null;
        this.transformations = EmptyList.INSTANCE;
        this.memoryCacheKey = null;
        this.parameters = null;
        this.allowHardware = true;
        this.allowRgb565 = true;
        this.headers = null;
        this.imageLoader = null;
        this.memoryCachePolicy = null;
        this.lifecycle = null;
        this.diskCacheKeyLoader = null;
        this.diskCachePolicy = null;
    }

    /**
     * Each unset value falls back in order, so calling build() twice without changes gives equal
     * inputs to the request.
     */
    public final ImageLoadRequest build() {
        Object data = this.data;
        // Null data is replaced with Defaults.nullData, so the request never holds null data.
        Object requestData = data == null ? Defaults.nullData : data;
        LoadTarget target = this.target;
        RequestDefaults defaults = this.defaults;
        Bitmap.Config config = defaults.bitmapConfig;
        PrecisionMode scale = this.scale;
        // An explicit precision wins, and otherwise the defaults' precision applies.
        PrecisionMode precision = scale == null ? defaults.precision : scale;
        TransitionFactory transition = defaults.transition;
        HeaderBuilder headerBuilder = this.memoryCacheKey;
        HeaderSet headerSet;
        if (headerBuilder != null) {
            headerSet = headerBuilder.build();
        } else {
            headerSet = null;
        }
        if (headerSet == null) {
            headerSet = HeaderDefaults.EMPTY;
        } else {
            Bitmap.Config[] configs = HeaderDefaults.CONFIGS;
        }
        LinkedHashMap linkedHashMap0 = this.parameters;
        ParameterMap parameterMap;
        if (linkedHashMap0 != null) {
            // The collected parameters are copied into a fresh ParameterMap. A builder with no
            // parameters map gets ParameterMap.EMPTY.
            parameterMap = new ParameterMap(Helpers.toMap(linkedHashMap0));
        } else {
            parameterMap = null;
        }
        ParameterMap requestParameters = parameterMap == null ? ParameterMap.EMPTY : parameterMap;
        RequestDefaults defaults1 = this.defaults;
        boolean defaultAllowHardware = defaults1.allowHardware;
        RequestDefaults defaults2 = this.defaults;
        CacheRule memoryPolicy = defaults2.memoryPolicy;
        CacheRule diskPolicy = defaults2.diskPolicy;
        CacheRule networkPolicy = defaults2.networkPolicy;
        TaskDispatcher interceptorDispatcher = defaults2.interceptorDispatcher;
        TaskDispatcher fetcherDispatcher = defaults2.fetcherDispatcher;
        TaskDispatcher decoderDispatcher = defaults2.decoderDispatcher;
        TaskDispatcher transformationDispatcher = defaults2.transformationDispatcher;
        HostLifecycle lifecycle = this.lifecycle;
        Context context = this.context;
        // Only an unset lifecycle is looked up. A lifecycle copied from a request with the same
        // context is reused as is.
        if (lifecycle == null) {
            Context current = context;
            // Unwrap the context until a lifecycle owner is found.
            while (true) {
                if (current instanceof LifecycleHost) {
                    lifecycle = ((LifecycleHost) current).hostLifecycle();
                } else {
                    if (current instanceof ContextWrapper) {
                        current = ((ContextWrapper) current).getBaseContext();
                        continue;
                    }
                    // A context that is neither a lifecycle host nor a wrapper ends the search.
                    // Both this and a host returning null fall back to DefaultLifecycle.
                    lifecycle = null;
                }
                if (lifecycle == null) {
                    lifecycle = DefaultLifecycle.INSTANCE;
                }
                break;
            }
        }
        SizeSource imageTarget3 = this.imageLoader;
        SizeSource sizeSource;
        // Size source order: the explicitly defined one, then the one copied from the source
        // request, then a DisplaySizeSource built from the context.
        if (imageTarget3 == null) {
            SizeSource fallback = this.diskCacheKeyLoader;
            sizeSource = fallback == null ? new DisplaySizeSource(context) : fallback;
        } else {
            sizeSource = imageTarget3;
        }
        // Scale order: explicitly defined, then copied from the source request, then FIT.
        ScaleMode scaleMode = this.memoryCachePolicy;
        if (scaleMode == null) {
            scaleMode = this.diskCachePolicy;
            if (scaleMode == null) {
                scaleMode = ScaleMode.FIT;
            }
        }
        ExtrasBuilder extrasBuilder = this.headers;
        ExtraMap extraMap;
        if (extrasBuilder != null) {
            extraMap = new ExtraMap(Helpers.toMap(extrasBuilder.entries));
        } else {
            extraMap = null;
        }
        ExtraMap extras = extraMap == null ? ExtraMap.EMPTY : extraMap;
        // Built from the explicit fields only, never from the fallbacks chosen above.
        DefinedOptions defined = new DefinedOptions(this.imageLoader, this.memoryCachePolicy, this.scale);
        RequestDefaults defaultValues = this.defaults;
        return new ImageLoadRequest(context, requestData, target, config, precision, this.transformations, transition, headerSet, requestParameters,
                this.allowHardware, defaultAllowHardware, false, this.allowRgb565, memoryPolicy, diskPolicy, networkPolicy, interceptorDispatcher,
                fetcherDispatcher, decoderDispatcher, transformationDispatcher, lifecycle, sizeSource, scaleMode, extras, defined, defaultValues);
    }
}
