package com.obnenor.numberama.referral

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.campaign.CampaignEvent
import app.campaign.getCampaignEvent
import app.campaign.putCampaignEvent
import app.leaderboard.Avatar
import com.obnenor.numberama.base.setCampaignName
import com.obnenor.numberama.base.setCampaignType
import com.talvotix.sdk.model.CampaignType

/** Argument keys and readers of the referral dialogs, next to the campaign keys of base. */
private const val ARG_REFERRAL_SOURCE = "ReferralSource"

fun Bundle.put(event: CampaignEvent) = putCampaignEvent(event)

/** The event newInstance stored; throws when the arguments hold none. */
fun Bundle.getEventArg(): CampaignEvent = requireNotNull(getCampaignEvent()) { "No campaign event in the arguments" }

fun Bundle.putCampaignName(value: String) = setCampaignName(value)

fun Bundle.putCampaignType(value: CampaignType) = setCampaignType(value)

fun Bundle.putSource(source: ReferralSource?) = putSerializable(ARG_REFERRAL_SOURCE, source)

fun Bundle.getSource(): ReferralSource? = getSerializable(ARG_REFERRAL_SOURCE) as? ReferralSource

/** The string resource with the styles of its markup kept (its bold parts stay bold). */
fun @receiver:StringRes Int.formatBoldText(context: Context): CharSequence = context.resources.getText(this)

/** The activity the fragment is attached to, null when detached. */
val Fragment.lifecycleActivity: FragmentActivity? get() = activity

/** The avatar to show: the large picture, else the small one; null when the user has none. */
val Avatar.url: String? get() = large ?: small
