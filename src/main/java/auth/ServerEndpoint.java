package auth;

import java.io.Serializable;

/**
 * 
 * Server host name, domain and port
 *  
 *
 */
public class ServerEndpoint implements Serializable{ 
 
	private String hostName;
	
	private String domain;	
	
	private String port;
	
}
