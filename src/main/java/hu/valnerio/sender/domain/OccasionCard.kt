package hu.valnerio.sender.domain

import android.net.Uri

// extraId is accepted but not stored
class OccasionCard(
    val id: Long?, extraId: Long,
    val occasionCardName: String,
    val previewImage: Uri,
    val templateImage: Uri
)
