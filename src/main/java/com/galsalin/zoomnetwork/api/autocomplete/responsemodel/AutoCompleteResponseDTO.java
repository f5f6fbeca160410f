/*
 * Abstract, serializable type that adds no members of its own to ExpertAskResponse.
 */
package com.galsalin.zoomnetwork.api.autocomplete.responsemodel;

import java.io.Serializable;

import expert.ExpertAskResponse;

public abstract class AutoCompleteResponseDTO extends ExpertAskResponse implements Serializable {
}
