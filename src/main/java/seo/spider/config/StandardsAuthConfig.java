/*
 * Collects standards-based authentication entries in insertion order and gives callers a read-only
 * view of the list.
 */
package seo.spider.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Holds all the 'standards based' authorisations. */
public class StandardsAuthConfig
{
	private final List authData;
	
	public StandardsAuthConfig()
	{
		authData = new ArrayList();
	}
	
	public void addAuthData(StandardsAuthData authData)
	{
		this.authData.add( authData );
	}

	public List getAuthData(){
		// The view is not a copy, so it reflects later additions.
		return Collections.unmodifiableList( authData );
	}
	
}
