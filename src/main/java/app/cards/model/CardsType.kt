package app.cards.model

/** The cards page's date line: the date, then the lunar day, festival or solar term (or the weekday). */
class CardsType {
    var title: String? = null
    var subTitle: String? = null
}
