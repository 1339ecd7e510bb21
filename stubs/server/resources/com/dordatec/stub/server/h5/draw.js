// 抽奖页共用（lottery.html、summer.html、welfare.html）：用地址里的 token 调本站接口，把结果交给 app 的 "android" 对象
function param(name) {
  var m = new RegExp('[?&]' + name + '=([^&#]*)').exec(location.href);
  return m ? decodeURIComponent(m[1]) : '';
}
function api(method, path, form, done) {
  var x = new XMLHttpRequest();
  x.open(method, '/zcosmetics/' + path);
  x.setRequestHeader('Lipstick-Token', param('token'));
  if (form) {
    x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
  }
  x.onload = function () { done(JSON.parse(x.responseText)); };
  x.send(form);
}
var share = {shareTitle: '口红 · 积分抽奖', shareDescribe: '用积分抽正装口红', shareImage: '{origin}/img/c8102e.png', shareUrl: '{origin}/h5/invite.html'};
// app 在分享弹窗里取分享内容（返回 JSON 文本），分享后调 sharedAddCountAction()
function calledShareAction() { return JSON.stringify(share); }
function sharedAddCountAction() {
  var el = document.getElementById('shared');
  if (el) { el.textContent = '分享成功，抽奖次数 +1'; }
}
// 列出奖品；点“抽奖”扣积分开奖，结果交给 android.postStatusAction(LotteryResult)
function showPrizes(box) {
  api('GET', 'shop/getShopGoods?shopType=2&page=1&count=21', null, function (res) {
    box.innerHTML = '';
    res.data.list.forEach(function (g) {
      var div = document.createElement('div');
      div.className = 'prize';
      div.innerHTML = '<img src="' + g.posterCover + '"><div><b></b><div></div></div><button>抽奖</button><button>详情</button><button>试色</button>';
      div.querySelector('b').textContent = g.goodsName;
      div.querySelector('div div').textContent = g.integral + ' 积分/次，剩 ' + g.inventory;
      var product = {productId: g.productId, brand: g.brand, seriesName: g.seriesName, colorName: g.colorName, colorNumber: g.colorNumber, productImage: g.productImage};
      var buttons = div.querySelectorAll('button');
      buttons[0].onclick = function () { draw(g); };
      buttons[1].onclick = function () { window.android.toProductDetail(JSON.stringify(product)); };
      buttons[2].onclick = function () { window.android.toColorTest(JSON.stringify([product])); };
      box.appendChild(div);
    });
  });
}
function draw(g) {
  api('POST', 'shop/drawGoods', 'goodsId=' + g.goodsId + '&integral=' + g.integral, function (res) {
    if (res.code === 200) {
      window.android.postStatusAction(JSON.stringify({status: 1, award: {luckId: res.data.luckId, type: res.data.type,
        productName: res.data.productName, productIcon: res.data.productIcon}}));
    } else {
      alert(res.msg);
    }
  });
}
