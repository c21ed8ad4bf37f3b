package com.solvodex.client.features.feature_chat.data.model.dto
