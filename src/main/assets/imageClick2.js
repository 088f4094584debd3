function () {
    var imgs = document.getElementsByTagName("img");
    for (var i = 0; i < imgs.length; i++) {
        (function (position) {
            imgs[position].onclick = function () {
                window.webImgInterface.imgClicked(position, imgs.length, this.src);
            };
        })(i);
    }
}
