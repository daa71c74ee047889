package com.garsavan.ads.internal.adapter.applovin
