/*
 * Implements AppComponent with one Provider per bound type. The Builder collects an AppModule and
 * an InteractorComponent, and build() refuses to proceed if either is missing. The constructor's
 * initialize step then creates every provider before any getter can run, and each getter just
 * calls its provider's get(). Gson and the stores are forwarded on every call to differently named
 * InteractorComponent methods, with no caching in this class. The Application and the disk cache
 * come from AppModule through DoubleCheck, so each is created lazily once and then reused.
 */
package com.dalsaria.launcher.inject.app;

import android.app.Application;

import com.dalsaria.launcher.bll.component.InteractorComponent;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.EmptyStore;
import com.dalsaria.launcher.bll.interactor.contract.FastUploadStore;
import com.dalsaria.launcher.bll.interactor.contract.FolderStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.LongValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.StringQueryInteractor;
import com.dalsaria.launcher.util.glide.DalsariaDiskCache;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {

    /**
     * Assigned once in initialize; the getters read these without null checks, which holds because
     * only build() constructs this class and it first verifies both inputs.
     */
    private Provider<Gson> gsonProvider;

    private Provider<KeyValueStore> keyValueStoreProvider;

    private Provider<StringQueryInteractor> stringQueryInteractorProvider;

    private Provider<ConfigStore> configStoreProvider;

    private Provider<SettingsStore> settingsStoreProvider;

    private Provider<FolderStore> folderStoreProvider;

    private Provider<AppInfoStore> appInfoStoreProvider;

    private Provider<FastUploadStore> fastUploadStoreProvider;

    private Provider<LongValueStore> longValueStoreProvider;

    private Provider<EmptyStore> emptyStoreProvider;

    private Provider<RemoteStore> remoteStoreProvider;

    private Provider<RecommendStore> recommendStoreProvider;

    /**
     * Wrapped in DoubleCheck, unlike the store providers, so the cache AppModule builds is created
     * on first request and shared afterwards.
     */
    private Provider<DalsariaDiskCache> glideCacheProvider;

    private Provider<Application> applicationProvider;

    /**
     * Private, so instances come only from Builder.build(), which has already checked both inputs.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Returns an empty Builder; callers must call appModule and initialize, in either order,
     * before build().
     */
    public static Builder create() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // DoubleCheck memoizes the factory's first result, matching the @ApplicationScope on
        // AppModule.provideApplication.
        this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(builder.appModule));
        // These provider constructors only store the InteractorComponent reference and call
        // nothing on it, so the order of these assignments does not matter.
        this.gsonProvider = new GsonProvider(builder.dependencies);
        this.keyValueStoreProvider = new KeyValueStoreProvider(builder.dependencies);
        this.stringQueryInteractorProvider = new StringQueryInteractorProvider(builder.dependencies);
        this.configStoreProvider = new ConfigStoreProvider(builder.dependencies);
        this.emptyStoreProvider = new EmptyStoreProvider(builder.dependencies);
        this.settingsStoreProvider = new SettingsStoreProvider(builder.dependencies);
        this.folderStoreProvider = new FolderStoreProvider(builder.dependencies);
        this.appInfoStoreProvider = new AppInfoStoreProvider(builder.dependencies);
        this.fastUploadStoreProvider = new FastUploadStoreProvider(builder.dependencies);
        this.longValueStoreProvider = new LongValueStoreProvider(builder.dependencies);
        this.remoteStoreProvider = new RemoteStoreProvider(builder.dependencies);
        this.recommendStoreProvider = new RecommendStoreProvider(builder.dependencies);
        // Also memoized, so only the first getGlideCache call runs AppModule.provideGlideCache and
        // constructs a DalsariaDiskCache.
        this.glideCacheProvider = DoubleCheck.provider(GlideCacheProvider.create(builder.appModule));
    }

    @Override
    public Gson getGson() {
        // Each call reaches InteractorComponent.getGson again through GsonProvider; whether the
        // same Gson comes back depends on that component.
        return gsonProvider.get();
    }

    @Override
    public KeyValueStore getKeyValueStore() {
        // As with the other store getters, nothing is cached here, and a null from the dependency
        // surfaces as NullPointerException at this call rather than at build().
        return keyValueStoreProvider.get();
    }

    @Override
    public StringQueryInteractor getStringQueryInteractor() {
        return stringQueryInteractorProvider.get();
    }

    @Override
    public ConfigStore getConfigStore() {
        return configStoreProvider.get();
    }

    @Override
    public SettingsStore getSettingsStore() {
        return settingsStoreProvider.get();
    }

    @Override
    public FolderStore getFolderStore() {
        return folderStoreProvider.get();
    }

    @Override
    public AppInfoStore getAppInfoStore() {
        return appInfoStoreProvider.get();
    }

    @Override
    public FastUploadStore getFastUploadStore() {
        return fastUploadStoreProvider.get();
    }

    @Override
    public LongValueStore getLongValueStore() {
        return longValueStoreProvider.get();
    }

    @Override
    public RemoteStore getRemoteStore() {
        return remoteStoreProvider.get();
    }

    @Override
    public RecommendStore getRecommendStore() {
        return recommendStoreProvider.get();
    }

    @Override
    public DalsariaDiskCache getGlideCache() {
        // Returns the same DalsariaDiskCache on every call for this component instance.
        return glideCacheProvider.get();
    }


    /**
     * Collects the two inputs; setting either one twice keeps the last value.
     */
    public static final class Builder {
        private AppModule appModule;
        private InteractorComponent dependencies;

        private Builder() {
        }

        /**
         * Fails fast with IllegalStateException naming the unset type; for example, calling
         * build() after only appModule(...) reports InteractorComponent's canonical name.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (dependencies == null) {
                throw new IllegalStateException(InteractorComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(AppModule appModule) {
            // A null argument throws NullPointerException here, so build() finds null only when
            // this setter was never called.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Sets the InteractorComponent that the Gson provider and every store provider read from;
         * it may be called before or after appModule.
         */
        public Builder initialize(InteractorComponent interactorComponent) {
            this.dependencies = Preconditions.checkNotNull(interactorComponent);
            return this;
        }
    }

    /**
     * Each nested provider holds the InteractorComponent and forwards get() to a method that calls
     * one dependency getter and null-checks the result; here the mapping is Gson to getGson.
     */
    private static class GsonProvider implements Provider<Gson> {

        private final InteractorComponent component;

        GsonProvider(InteractorComponent interactorComponent) {
            this.component = interactorComponent;
        }

        @Override
        public Gson get() {
            return getGson();
        }

        public Gson getGson() {
            return Preconditions.checkNotNull(component.getGson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class KeyValueStoreProvider implements Provider<KeyValueStore> {

        private final InteractorComponent component;

        KeyValueStoreProvider(InteractorComponent interactorComponent) {
            this.component = interactorComponent;
        }

        @Override
        public KeyValueStore get() {
            return getKeyValueStore();
        }

        public KeyValueStore getKeyValueStore() {
            // KeyValueStore is obtained from getSetInteractor; changing the method called here
            // changes what every KeyValueStore consumer receives.
            return Preconditions.checkNotNull(component.getSetInteractor(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class StringQueryInteractorProvider implements Provider<StringQueryInteractor> {

        private final InteractorComponent component;

        StringQueryInteractorProvider(InteractorComponent interactorComponent) {
            this.component = interactorComponent;
        }

        @Override
        public StringQueryInteractor get() {
            return getStringQueryInteractor();
        }

        public StringQueryInteractor getStringQueryInteractor() {
            // StringQueryInteractor comes from getCacheInteractor.
            return Preconditions.checkNotNull(component.getCacheInteractor(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ConfigStoreProvider implements Provider<ConfigStore> {

        private final InteractorComponent component;

        ConfigStoreProvider(InteractorComponent interactorComponent) {
            this.component = interactorComponent;
        }

        @Override
        public ConfigStore get() {
            return getConfigStore();
        }

        public ConfigStore getConfigStore() {
            // ConfigStore comes from getUserInteractor, while SettingsStore below comes from
            // getConfigInteractor, so the two are not interchangeable.
            return Preconditions.checkNotNull(component.getUserInteractor(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class EmptyStoreProvider implements Provider<EmptyStore> {

        private final InteractorComponent component;

        EmptyStoreProvider(InteractorComponent interactorComponent) {
            this.component = interactorComponent;
        }

        @Override
        public EmptyStore get() {
            return getEmptyStore();
        }

        public EmptyStore getEmptyStore() {
            // EmptyStore comes from getAccountInteractor.
            return Preconditions.checkNotNull(component.getAccountInteractor(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SettingsStoreProvider implements Provider<SettingsStore> {

        private final InteractorComponent component;

        SettingsStoreProvider(InteractorComponent interactorComponent) {
            this.component = interactorComponent;
        }

        @Override
        public SettingsStore get() {
            return getSettingsStore();
        }

        public SettingsStore getSettingsStore() {
            // SettingsStore comes from getConfigInteractor.
            return Preconditions.checkNotNull(component.getConfigInteractor(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class FolderStoreProvider implements Provider<FolderStore> {

        private final InteractorComponent component;

        FolderStoreProvider(InteractorComponent interactorComponent) {
            this.component = interactorComponent;
        }

        @Override
        public FolderStore get() {
            return getFolderStore();
        }

        public FolderStore getFolderStore() {
            // FolderStore comes from getDeviceInteractor.
            return Preconditions.checkNotNull(component.getDeviceInteractor(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AppInfoStoreProvider implements Provider<AppInfoStore> {

        private final InteractorComponent component;

        AppInfoStoreProvider(InteractorComponent interactorComponent) {
            this.component = interactorComponent;
        }

        @Override
        public AppInfoStore get() {
            return getAppInfoStore();
        }

        public AppInfoStore getAppInfoStore() {
            // AppInfoStore comes from getNetworkInteractor.
            return Preconditions.checkNotNull(component.getNetworkInteractor(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class FastUploadStoreProvider implements Provider<FastUploadStore> {

        private final InteractorComponent component;

        FastUploadStoreProvider(InteractorComponent interactorComponent) {
            this.component = interactorComponent;
        }

        @Override
        public FastUploadStore get() {
            return getFastUploadStore();
        }

        public FastUploadStore getFastUploadStore() {
            // FastUploadStore comes from getEventInteractor.
            return Preconditions.checkNotNull(component.getEventInteractor(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class LongValueStoreProvider implements Provider<LongValueStore> {

        private final InteractorComponent component;

        LongValueStoreProvider(InteractorComponent interactorComponent) {
            this.component = interactorComponent;
        }

        @Override
        public LongValueStore get() {
            return getLongValueStore();
        }

        public LongValueStore getLongValueStore() {
            // LongValueStore comes from getMessageInteractor.
            return Preconditions.checkNotNull(component.getMessageInteractor(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RemoteStoreProvider implements Provider<RemoteStore> {

        private final InteractorComponent component;

        RemoteStoreProvider(InteractorComponent interactorComponent) {
            this.component = interactorComponent;
        }

        @Override
        public RemoteStore get() {
            return getRemoteStore();
        }

        public RemoteStore getRemoteStore() {
            // RemoteStore comes from getHomeInteractor.
            return Preconditions.checkNotNull(component.getHomeInteractor(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RecommendStoreProvider implements Provider<RecommendStore> {

        private final InteractorComponent component;

        RecommendStoreProvider(InteractorComponent interactorComponent) {
            this.component = interactorComponent;
        }

        @Override
        public RecommendStore get() {
            return getRecommendStore();
        }

        public RecommendStore getRecommendStore() {
            // RecommendStore comes from getAppInteractor; as in every provider here, a null return
            // raises NullPointerException with the non-@Nullable message.
            return Preconditions.checkNotNull(component.getAppInteractor(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
