/*
 * Serializable, read-only expert profile. The avatar, name, subtitle, title, WhatsApp phone,
 * working-time flag, zendeskCategoryId and applicationsList flag are exposed through getters.
 * Email, gender and specialty have no accessor, and there are no setters.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import com.galsalin.zoomnetwork.sharedenumerations.ExpertSpecialty;
import com.galsalin.zoomnetwork.sharedenumerations.Gender;

import java.io.Serializable;

public final class ExpertDTO implements Serializable {

    private String avatar;
    private String name;
    private String email;
    private String subtitle;
    private String title;
    private String whatsAppPhone;
    private Gender gender;
    private ExpertSpecialty specialty;
    /**
     * Both boolean flags read false until set.
     */
    private boolean workingTimeForWhatsApp;
    /**
     * A boxed Long, so getZendeskCategoryId can return null.
     */
    private Long zendeskCategoryId;
    /**
     * A boolean flag read through isApplicationsList.
     */
    private boolean applicationsList;

    public final boolean isApplicationsList() {
        return applicationsList;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final String getName() {
        return name;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getTitle() {
        return title;
    }

    public final String getWhatsAppPhone() {
        return whatsAppPhone;
    }

    public final boolean isWorkingTimeForWhatsApp() {
        return workingTimeForWhatsApp;
    }

    public final Long getZendeskCategoryId() {
        return zendeskCategoryId;
    }
}
