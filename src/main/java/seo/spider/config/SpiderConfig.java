/*
 * Bundles the crawler settings: a serialisable state object that most getters read through, a
 * proxy config backed by PersistentConfig, auth configs and a full-version flag. Only the
 * persistable state is replaced when loading; the proxy and auth configs stay with this object.
 * Getters read the current state on each call, so references taken from an older state stop
 * matching this config after setPersistableState.
 */
package seo.spider.config;

public class SpiderConfig
{
	private SpiderConfigPersistableState persistableState;
	private ProxyConfig2 proxyConfig2;
	private AuthConfigs authConfigs;
	private boolean fullVersionEnabled;
	
	public SpiderConfig( PersistentConfig persistentConfig, boolean fullVersionEnabled )
	{
		persistableState = new SpiderConfigPersistableState(fullVersionEnabled);
		proxyConfig2 = new ProxyConfig2( persistentConfig );
		authConfigs = new AuthConfigs();
		// The flag is kept apart from the state so resetToDefaults can build a fresh state with
		// it.
		this.fullVersionEnabled = fullVersionEnabled;
	}

	public SpiderConfigPersistableState getPersistableState()
	{
		return persistableState;
	}

	public void setPersistableState( SpiderConfigPersistableState persistableState)
	{
		// Each replacement goes through the render-mode check, so a saved render mode becomes AJAX
		// on a platform without rendering support.
		this.persistableState = persistableState;
		RenderModeChecker.ensureSupportedCrawlerMode(this);
	}
	
	public SpiderCrawlConfig getCrawlConfig() {
		return persistableState.mCrawlConfig;
	}
	
	public SpiderCustomConfig getCustomConfig() {
		return persistableState.mCustomConfig;
	}
	
	public ProxyConfig2 getProxyConfig() {
		return proxyConfig2;
	}
	
	public SpiderCustomExtractionConfig getCustomExtractionConfig() {
		return persistableState.mCustomExtractionConfig;

	}
	
	public SpiderGAConfig getGAConfig() {
		return persistableState.mGAConfig;

	}
	
	public SpiderGSCConfig getGSCConfig() {
		return persistableState.mGSCConfig;
	}

	public AcceptLanguageHeaderConfig getAcceptLanguageHeaderConfig() {
		return persistableState.mAcceptLanguageHeaderConfig;
	}

	public CustomRobotsConfig getCustomRobotsConfig() {
		return persistableState.mCustomRobotsConfig;
	}
	
	public AuthConfigs getAuthConfigs()
	{
		return authConfigs;
	}
	
	/**
	 * getAuthConfig and getAuthConfigs return the same object.
	 */
	public AuthConfigs getAuthConfig()
	{
		return authConfigs;
	}

	public boolean isFullVersionEnabled()
	{
		return fullVersionEnabled;
	}
	
	public String getExcludes()
	{
		return persistableState.mExcludeManger.getExcludes();
	}
	
	public void addExclude( String string )
	{
		persistableState.mExcludeManger.addExclude( string );
	}

	/** Returns true if the url is to be included, i.e. it's not excluded */
	public boolean isIncluded( String uurl )
	{
		// Inclusion is the negation of the exclude manager's check on the URL.
		return ! persistableState.mExcludeManger.isExcluded( uurl ) ;
	}
	
	@Override
	public String toString()
	{
		// Auth configs are left out of the text, and each part goes on its own line.
		String nl = System.getProperty( "line.separator" );
		return "SpiderConfig [mPersistableState=" + persistableState + nl +
				"mProxyConfig=" + proxyConfig2 + nl +
				"mFullVersionEnabled=" + fullVersionEnabled + "]";
	}

}
