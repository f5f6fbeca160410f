/*
 * Builds the home-personalization request body: the stories the user has already seen, plus the
 * carousel item types the client can show. Companion.fromStoryEntities maps stored StoryEntity
 * rows into StorySeenItemDTO objects. It pairs them with a fixed list of known types that the
 * static block sets up once.
 */
package com.galsalin.zoomnetwork.api.personalization.requestmodel;

import com.galsalin.zoomnetwork.localstorage.stories.entity.StoryEntity;
import com.galsalin.zoomnetwork.sharedenumerations.CarouselItemType;
import com.galsalin.zoomnetwork.sharedenumerations.StoryType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class HomePersonalizationRequestDTO implements Serializable {

    private List<StorySeenItemDTO> seenStoryItem;
    private List<? extends CarouselItemType> knownTypes;


    private static final List<CarouselItemType> androidHomeKnownTypes;

    public static final HomePersonalizationRequestDTO.Companion Companion;

    public static final class Companion {
        public final HomePersonalizationRequestDTO fromStoryEntities(List<StoryEntity> storyEntities) {
            List<StorySeenItemDTO> seenItems = new ArrayList<>();
            // A null or empty input yields a request with an empty, non-null seen list instead of
            // failing.
            if (storyEntities != null && !storyEntities.isEmpty()) {
                for (StoryEntity it : storyEntities) {
                    StorySeenItemDTO seenItem = new StorySeenItemDTO();
                    seenItem.setId(it.getItemId());
                    // The stored story type goes through StoryType.fromValue, while the id and
                    // filter option are set as read.
                    seenItem.setItemType(StoryType.Companion.fromValue(it.getStoryType()));
                    seenItem.setFilterOption(it.getFilterOption());
                    seenItems.add(seenItem);
                }
            }

            // Every request gets the same shared known-types list, not its own copy.
            return new HomePersonalizationRequestDTO(seenItems, this.getKnownTypes());
        }

        public final List<CarouselItemType> getKnownTypes() {
            return HomePersonalizationRequestDTO.getKnownTypes();
        }

        private Companion() {
        }
    }

    public static final List<CarouselItemType> getKnownTypes() {
        return androidHomeKnownTypes;
    }

    public HomePersonalizationRequestDTO(List<StorySeenItemDTO> seenStoryItem, List<? extends CarouselItemType> knownTypes) {
        this.seenStoryItem = seenStoryItem;
        this.knownTypes = knownTypes;
    }

    static {
        // Companion is assigned first and the list of eleven known carousel types after it.
        // fromStoryEntities reads the list only when called, so both are set by then.
        Companion = new Companion();
        androidHomeKnownTypes = CollectionsKt.a(CarouselItemType.SEARCH_CARD, CarouselItemType.BANNER_CARD, CarouselItemType.PRODUCT, CarouselItemType.ARTICLE, CarouselItemType.ORDER, CarouselItemType.MEDIA, CarouselItemType.STORY, CarouselItemType.SEASONAL, CarouselItemType.COMPOSITION, CarouselItemType.COMPOSITION_HORIZONTAL, CarouselItemType.COMPOSITION_VERTICAL);
    }
}
