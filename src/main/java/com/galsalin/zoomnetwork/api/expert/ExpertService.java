package com.galsalin.zoomnetwork.api.expert;

import as.a;
import as.f_2;
import as.o_2;
import as.s_2;

import com.galsalin.zoomnetwork.api.expert.requestmodel.SendAskToExpertDTO;
import com.galsalin.zoomnetwork.api.expert.responsemodel.WizardExpertArticleDTO;
import com.galsalin.zoomnetwork.api.expert.responsemodel.WizardExpertSectionDTO;

import kr.j0_2;

import org.jetbrains.annotations.NotNull;

import xr.b_2;

public interface ExpertService {
    /**
     * The whole request object is passed as a single annotated argument.
     */
    @o_2("expert/ask")
    @NotNull
    b_2<j0_2> sendAskToExpert(@a @NotNull SendAskToExpertDTO request);

    /**
     * The {categoryId} placeholder matches the name on the parameter. The id is boxed, so it may
     * be null.
     */
    @f_2("wizardExpertZendesk/category/{categoryId}/sections")
    @NotNull
    b_2<WizardExpertSectionDTO> fetchCategorySections(@s_2("categoryId") Long categoryId);

    @f_2("wizardExpertZendesk/section/{sectionId}/articles")
    @NotNull
    b_2<WizardExpertArticleDTO> fetchSectionArticles(@s_2("sectionId") Long sectionId);
}
