/*
 * Pairs a version number and an optional package id with a package DTO.
 */
package com.solvodex.client.v2.data.models.dto.tour

data class TourTemplatePackageResult(
    val version: Long,
    val packageId: Long?,
    val response: TourTemplatePackageDto,
)
