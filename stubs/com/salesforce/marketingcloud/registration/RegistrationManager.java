package com.salesforce.marketingcloud.registration;

/**
 * Stand-in for Salesforce Marketing Cloud's registration manager (SDK not served).
 */
public interface RegistrationManager {
    Editor edit();

    interface Editor {
        Editor setContactKey(String contactKey);

        boolean commit();
    }
}
