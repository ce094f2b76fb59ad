// Shared by the pages: the card sets, the board, the match and the collections.
var BACK = '#9e9e9e';
var SETS = {
	coffee: ['#6f4e37', '#d2b48c', '#f5f5dc', '#8b0000', '#ff8c00', '#228b22', '#4169e1', '#daa520'],
	special: ['#ff69b4', '#00ced1', '#7fff00', '#ff0000', '#9400d3', '#ffd700', '#000080', '#ffffff']
};
var WORDS = {
	en: { pairs: 'Pairs found: ', done: 'Well done! New deal.' },
	es: { pairs: 'Parejas: ', done: '\u00a1Muy bien! Nuevo reparto.' }
};

function DrawService(width, height) {
	this.width = width - 16;
	this.height = height - 160;
}
DrawService.prototype.draw = function (cards, tap) {
	var board = document.getElementById('board');
	var cols = Math.ceil(Math.sqrt(cards.length * this.width / this.height));
	var size = Math.floor(Math.min(this.width / cols, this.height / Math.ceil(cards.length / cols))) - 8;
	board.innerHTML = '';
	for (var i = 0; i < cards.length; i++) {
		var card = document.createElement('div');
		card.className = cards[i].up ? 'card up' : 'card';
		card.style.cssText = 'display:inline-block;margin:4px;width:' + size + 'px;height:' + size + 'px;background:' + (cards[i].up ? cards[i].color : BACK);
		if (tap) {
			card.onclick = tap.bind(null, i);
		}
		board.appendChild(card);
	}
};
// Called on the prototype itself before the bridge loads another page.
DrawService.prototype.realeaseService = function () {
	clearTimeout(DrawService.timer);
	DrawService.timer = null;
	document.getElementById('board').innerHTML = '';
};

function createCollection(width, height, set) {
	var colors = SETS[set || 'special'], cards = [];
	for (var i = 0; i < colors.length; i++) {
		cards.push({ color: colors[i], up: true });
	}
	new DrawService(width, height).draw(cards);
}

function playMatch(width, height, language) {
	var words = WORDS[language == 'es' ? 'es' : 'en'];
	var service = new DrawService(width, height);
	var colors = SETS.coffee, cards = [], open = [], found = 0, i, j, swap;
	for (i = 0; i < colors.length * 2; i++) {
		cards.push({ color: colors[i % colors.length], up: false });
	}
	for (i = cards.length - 1; i > 0; i--) {
		j = Math.floor(Math.random() * (i + 1));
		swap = cards[i];
		cards[i] = cards[j];
		cards[j] = swap;
	}
	function show(text) {
		document.getElementById('status').textContent = text;
	}
	function tap(index) {
		if (DrawService.timer || cards[index].up) {
			return;
		}
		Android.cardClick();
		cards[index].up = true;
		open.push(cards[index]);
		if (open.length == 2 && open[0].color == open[1].color) {
			Android.correctAnswer();
			open = [];
			if (++found == colors.length) {
				Android.roundResult();
				playMatch(width, height, language);
				show(words.done);
				return;
			}
		} else if (open.length == 2) {
			Android.incorrectAnswer();
			DrawService.timer = setTimeout(function () {
				DrawService.timer = null;
				open[0].up = open[1].up = false;
				open = [];
				service.draw(cards, tap);
			}, 800);
		}
		service.draw(cards, tap);
		show(words.pairs + found);
	}
	service.draw(cards, tap);
	show(words.pairs + 0);
}

function go(move) {
	Android.menuClick();
	Android[move]();
}

function sound(toggle) {
	if (toggle && Android.getPlayable()) {
		Android.setPlayableFalse();
		Android.stopBg();
	} else if (toggle) {
		Android.setPlayableTrue();
		Android.replayBg();
	}
	document.getElementById('sound').textContent = Android.getPlayable() ? 'Sound on' : 'Sound off';
}
