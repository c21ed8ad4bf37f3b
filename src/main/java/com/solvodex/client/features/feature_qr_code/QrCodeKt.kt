package com.solvodex.client.features.feature_qr_code
