package com.solvodex.client.features.feature_chat.domain.model
