package com.galsalin.zoomnetwork.api.deeplink;

import as.f_2;
import as.t_2;

import com.galsalin.zoomnetwork.api.deeplink.responsemodel.DeepLinkResultApiDTO;

import org.jetbrains.annotations.NotNull;

import xr.b_2;

public interface DeeplinkService {
    /**
     * The path already carries a query parameter. userId is boxed and may be null, but iconSize is
     * always an int.
     */
    @f_2("deeplink?canHandleFullSrcHeader=true")
    @NotNull
    b_2<DeepLinkResultApiDTO> resolveDeeplink(@NotNull @t_2("url") String deeplinkUrl, @t_2("iconSize") int iconSize, @t_2("userId") Integer userId);


}
