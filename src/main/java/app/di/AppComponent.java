/*
 * Feeds one AppDependencies to seven module factories and passes their results to
 * PerfInitializerFactory; get() casts what serviceProvider yields to PerfInitializer. Instances
 * come only from Builder, and dependencies() must be called before build(), because the
 * constructor runs initialize straight away.
 */
package app.di;

import app.deps.AnalyticsModule;
import app.deps.ApiModule;
import app.deps.AppDependencies;
import app.deps.AppModule;
import app.deps.AuthModule;
import app.deps.CacheModule;
import app.deps.ConfigModule;
import app.deps.StorageModule;
import app.service.PerfInitializer;
import app.service.PerfInitializerFactory;

public final class AppComponent implements ComponentProvider {
	private bq.a appModule;
	private bq.a storageModule;
	private bq.a serviceProvider;
	private bq.a apiModule;
	private bq.a authModule;
	private bq.a analyticsModule;
	private bq.a cacheModule;
	private bq.a configModule;
	public static Builder builder() {
		return new Builder();
	}
	/**
	 * Private, so Builder.build() is the only way to obtain a component.
	 */
	private AppComponent(AppDependencies appDependencies)
	{
		initialize(appDependencies);
	}
	private void initialize(AppDependencies appDependencies)
	{
		appModule = AppModule.a(appDependencies);
		storageModule = StorageModule.a(appDependencies);
		cacheModule = CacheModule.a(appDependencies);
		apiModule = ApiModule.a(appDependencies);
		authModule = AuthModule.a(appDependencies);
		analyticsModule = AnalyticsModule.a(appDependencies);
		configModule = ConfigModule.a(appDependencies);
		// Runs after all seven module fields are set; the argument order here (app, storage,
		// cache, api, auth, analytics, config) differs from the field order and is the order the
		// factory receives.
		serviceProvider = ro.a.a(PerfInitializerFactory.create(appModule, storageModule, cacheModule, apiModule, authModule, analyticsModule, configModule));
	}
	@Override
	public PerfInitializer get()
	{
		return (PerfInitializer) serviceProvider.get();
	}
	public static final class Builder {
		private AppDependencies appDependencies;
		private Builder()
		{
		}
		public Builder dependencies(AppDependencies appDependencies)
		{
			this.appDependencies = (AppDependencies) ro.b_2.b(appDependencies);
			return this;
		}
		public ComponentProvider build()
		{
			ro.b_2.a(appDependencies, AppDependencies.class);
			return new AppComponent(appDependencies);
		}
	}
}
